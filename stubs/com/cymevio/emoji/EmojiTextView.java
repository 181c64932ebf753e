// Stand-in for the com.cymevio.emoji library, which is not served: only the members this app calls.
package com.cymevio.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that shows emoji descriptions in its text as emoji glyphs. */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text, keeping its spans, with its emoji descriptions spanned as glyphs. */
    public void setEmojiText(CharSequence text) {
        setText(EmojiParser.parse(text));
    }
}
