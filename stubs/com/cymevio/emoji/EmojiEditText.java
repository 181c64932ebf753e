// Stand-in for the com.cymevio.emoji library, which is not served: only the members this app calls.
package com.cymevio.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that shows emoji descriptions in its text as emoji glyphs. */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the text, keeping its spans, with its emoji descriptions spanned as glyphs. The
     * descriptions stay in the text, so getText().toString() returns them.
     */
    public void setEmojiText(CharSequence text) {
        setText(EmojiParser.parse(text));
    }
}
