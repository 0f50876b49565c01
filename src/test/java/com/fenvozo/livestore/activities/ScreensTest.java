package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ResponseHandlerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The app's start fetches its styling config; each screen's run ends once that has saved or failed. */
    @After
    public void awaitFetchEnd() throws InterruptedException {
        ResponseHandlerTest.awaitLog("✅", "❌");
    }

    private static void assertShowsLayout(Class<? extends Activity> screen) {
        ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof WebView);
        assertTrue(layout.getChildAt(1) instanceof ProgressBar);
    }

    @Test
    public void tabelaJogosShowsTabelaSport() {
        assertShowsLayout(TabelaJogos.class);
    }

    @Test
    public void tabelainformeShowsItsLayout() {
        assertShowsLayout(Tabelainforme.class);
    }

    @Test
    public void webViewActivityShowsActivityMaxSport() {
        assertShowsLayout(WebViewActivity.class);
    }
}
