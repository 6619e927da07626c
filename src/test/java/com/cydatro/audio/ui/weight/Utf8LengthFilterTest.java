/*
 * Checks that Utf8LengthFilter counts the 16-byte limit in UTF-8 bytes and drops an emoji that
 * does not fit as a whole surrogate pair, never half of it.
 */
package com.cydatro.audio.ui.weight;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Utf8LengthFilterTest {

    @Test
    public void anEmojiPastTheByteLimitIsLeftOutWhole() {
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        name.setFilters(new InputFilter[]{new Utf8LengthFilter(16)});
        // 13 bytes and a 4-byte emoji: 17 bytes
        name.setText("Studio Buds P\uD83D\uDE00");
        assertEquals("Studio Buds P", name.getText().toString());
        // 15 bytes and the emoji: its first half alone would fit
        name.setText("Studio Buds Pro\uD83D\uDE00");
        // The result must be the 15-byte prefix, with no lone high surrogate left at the end.
        assertEquals("Studio Buds Pro", name.getText().toString());
    }
}
