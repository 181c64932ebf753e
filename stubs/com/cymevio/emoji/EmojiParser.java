// Stand-in for the com.cymevio.emoji library, which is not served: only the members this app calls.
package com.cymevio.emoji;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The emoji table and the parser that turns emoji descriptions such as "[微笑]" in a text into
 * CenteredEmojiSpans showing the emoji glyph. Text stays as typed, so getText().toString() still
 * gives the descriptions.
 */
public class EmojiParser {

    private static final List<EmojiItem> ITEMS = Collections.unmodifiableList(Arrays.asList(
            new EmojiItem("[微笑]", 0x1F60A),
            new EmojiItem("[大笑]", 0x1F604),
            new EmojiItem("[偷笑]", 0x1F606),
            new EmojiItem("[眨眼]", 0x1F609),
            new EmojiItem("[色]", 0x1F60D),
            new EmojiItem("[亲亲]", 0x1F618),
            new EmojiItem("[得意]", 0x1F60E),
            new EmojiItem("[害羞]", 0x1F633),
            new EmojiItem("[惊讶]", 0x1F62E),
            new EmojiItem("[流汗]", 0x1F613),
            new EmojiItem("[哭]", 0x1F62D),
            new EmojiItem("[生气]", 0x1F620),
            new EmojiItem("[睡]", 0x1F634),
            new EmojiItem("[思考]", 0x1F914),
            new EmojiItem("[强]", 0x1F44D),
            new EmojiItem("[弱]", 0x1F44E),
            new EmojiItem("[鼓掌]", 0x1F44F),
            new EmojiItem("[握手]", 0x1F91D),
            new EmojiItem("[OK]", 0x1F44C),
            new EmojiItem("[足球]", 0x26BD),
            new EmojiItem("[奖杯]", 0x1F3C6),
            new EmojiItem("[加油]", 0x1F4AA),
            new EmojiItem("[爱心]", 0x2764),
            new EmojiItem("[玫瑰]", 0x1F339)));

    private EmojiParser() {
    }

    public static List<EmojiItem> getEmojiItems() {
        return ITEMS;
    }

    /** The item with this description, or null. */
    public static EmojiItem find(String description) {
        for (EmojiItem item : ITEMS) {
            if (item.emojiDescription.equals(description)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Copies text (with its spans) and puts a CenteredEmojiSpan over every known "[...]"
     * description. A null text gives an empty one.
     */
    public static SpannableStringBuilder parse(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        String plain = builder.toString();
        int start = plain.indexOf('[');
        while (start >= 0) {
            int end = plain.indexOf(']', start + 1);
            if (end < 0) {
                break;
            }
            // A "[" inside the bracket starts a new candidate, so "[[微笑]" still finds "[微笑]".
            int inner = plain.lastIndexOf('[', end);
            EmojiItem item = find(plain.substring(inner, end + 1));
            if (item != null) {
                builder.setSpan(new CenteredEmojiSpan(item.emoji), inner, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = plain.indexOf('[', end + 1);
        }
        return builder;
    }

    /** One emoji: the description that stands for it in text, and its glyph. */
    public static class EmojiItem {
        public final String emojiDescription;
        public final String emoji;

        public EmojiItem(String emojiDescription, int codePoint) {
            this.emojiDescription = emojiDescription;
            this.emoji = new String(Character.toChars(codePoint));
        }
    }
}
