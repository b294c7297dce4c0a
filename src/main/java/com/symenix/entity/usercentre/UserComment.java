/*
 * Holds a comment to be sent, built through setters only; with no getters, its values leave only
 * through serialization of the fields. comment_level_setting is a list of key and value pairs.
 * CommentLevelSetting is a non-static inner class, so each instance must be created from a
 * UserComment instance, as in comment.new CommentLevelSetting().
 */
package com.symenix.entity.usercentre;

import java.util.List;

/**
 * A comment on an order, posted as JSON.
 */
public class UserComment {
    private String oid;
    private List<CommentLevelSetting> comment_level_setting;
    private String tags;
    private String content;

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setComment_level_setting(List<CommentLevelSetting> comment_level_setting) {
        this.comment_level_setting = comment_level_setting;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public class CommentLevelSetting {
        private String key;
        private String value;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
