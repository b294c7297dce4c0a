// Replacement of imkfsdk's FaceConversionUtil for the one call made: loads the emoji list from assets/emoji.
package imkfsdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FaceConversionUtil {
    private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();
    private final List<String> emojis = new ArrayList<>();

    public static FaceConversionUtil getInstace() {
        return INSTANCE;
    }

    /** Reads one emoji entry a line; an app without the file has no emoji. */
    public void getFileText(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"))) {
            emojis.clear();
            String line;
            while ((line = reader.readLine()) != null) {
                emojis.add(line);
            }
        } catch (IOException e) {
            Log.w("FaceConversionUtil", "no emoji list: " + e.getMessage());
        }
    }
}
