/*
 * Makes an EditText whose one input filter removes emoji code points from any inserted text and
 * shows a toast when anything was dropped. The filter reads the text one code point at a time, so
 * a surrogate pair is judged and kept or dropped as a whole.
 */
package com.bribevel.widgets.customEmojiFilteEdittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * 不能输入表情的EditText
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                // Advancing by Character.charCount keeps a surrogate pair together. For example,
                // U+1F600 takes two chars, so i moves by 2.
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    if (isEmoji(cp)) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(cp);
                    }
                    i += Character.charCount(cp);
                }
                if (!dropped) {
                    // Null tells Android to accept the source text unchanged.
                    return null;
                }
                Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                // The kept code points replace the inserted range, so pasting mixed text keeps
                // everything that is not an emoji.
                return kept.toString();
            }
        }});
    }

    private static boolean isEmoji(int cp) {
        // Matches fixed code-point ranges plus two single code points. Everything at or above
        // 0x1F000 matches, except the band from 0x20000 to 0x3FFFF.
        return (cp >= 0x1F000 && (cp < 0x20000 || cp >= 0x40000)) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F || cp == 0x200D;
    }
}
