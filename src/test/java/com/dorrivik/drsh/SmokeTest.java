/*
 * Opens TixianOkFra in TitleActivity and checks that clicking tvHuidao finishes the activity.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertTrue;

import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.fragment.fra.TixianOkFra;

import org.junit.Test;

public class SmokeTest extends AppTest {

    @Test
    public void tixianOkClosesOnReturn() {
        TitleActivity act = open(TixianOkFra.class, null);
        act.findViewById(R.id.tvHuidao).performClick();
        assertTrue(act.isFinishing());
    }
}
