/*
 * Works the reader's settings panel and checks each choice on two sides: the page as drawn, and
 * the value stored in ReadSettings. The page side covers text size, line spacing, typeface,
 * background colour, page animation and window brightness. Several tests close the reader and open
 * a second book, to show that a new reader instance takes up the kept choice. The panel is reached
 * by a middle tap that shows the menu, then the settings button. Each click idles 500 ms so the
 * relayout ends before the asserts.
 */
package com.star.discriminationLiablePlant.enrollException8;

import android.graphics.Typeface;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.landerix.enumclz.PageAnimMode;
import com.star.reader.engine.animation.SimulationPageAnimation;
import com.star.saganovel.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import settings.ReadSettings;
import theme.ReadTheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The settings panel changes the page as the reader sees it, and the reader keeps the choice. */
public class ReaderSettingsTest extends ReaderTestBase {

    private void openSettings() {
        // A middle tap at 0.5 shows the menu; the settings button is reachable only while the menu
        // is visible.
        tap(0.5f);
        click(R.id.read_tv_setting);
    }

    /** The colour the page renderer paints the page's background with, as the screen is drawn. */
    private int pageColour() {
        // A frame is drawn first, since the colour is the one the renderer uses as the screen is
        // drawn.
        frame();
        return ReflectionHelpers.<Integer>getField(ReflectionHelpers.getField(pageView(), "renderer"), "backgroundColor");
    }

    @Test
    public void largerFontPutsLessTextOnAPageAndIsKept() {
        open("10001", "The Lighthouse Letters");
        next();
        // Measured after leaving the title page, on the first text page of chapter one.
        int words = text(page()).length();
        int size = pageView().getTextSize();
        openSettings();
        click(R.id.font_size_increase);
        click(R.id.font_size_increase);
        // After two increases, the label, the stored setting and the page view's paint size must
        // all agree on the larger size.
        assertEquals("22", ((TextView) reader.findViewById(R.id.tv_font_size)).getText().toString());
        assertEquals(22, ReadSettings.getInstance().getTextSize());
        assertTrue(pageView().getTextSize() > size);
        assertTrue("less text on the page at 22sp", text(page()).length() < words);
        int larger = pageView().getTextSize();
        close();
        // A different book in a new reader instance gets its size from the kept setting, not from
        // the closed reader.
        open("10002", "Summer at Juniper Bay");
        assertEquals(larger, pageView().getTextSize());
    }

    @Test
    public void fontSizeStaysBetween12And28() {
        open("10001", "The Lighthouse Letters");
        openSettings();
        // Eight increases go past the top of the range, and the value stops at 28; the ten
        // decreases below likewise stop at 12.
        for (int i = 0; i < 8; i++) {
            click(R.id.font_size_increase);
        }
        assertEquals(28, ReadSettings.getInstance().getTextSize());
        for (int i = 0; i < 10; i++) {
            click(R.id.font_size_decrease);
        }
        assertEquals(12, ReadSettings.getInstance().getTextSize());
        assertEquals("12", ((TextView) reader.findViewById(R.id.tv_font_size)).getText().toString());
    }

    @Test
    public void backgroundAndNightModeRecolourThePage() {
        open("10001", "The Lighthouse Letters");
        next();
        // The page starts opaque white.
        assertEquals(0xFFFFFFFF, pageColour());
        openSettings();
        click(R.id.bg_pink);
        // A second middle tap hides the menu before the page colour is read.
        tap(0.5f);
        assertEquals(ReadTheme.PINK.backgroundColor(), pageColour());
        assertEquals(ReadTheme.PINK, ReadSettings.getInstance().getTheme());
        // night mode darkens the page, and leaving it brings the chosen background back
        tap(0.5f);
        click(R.id.read_tv_night_mode);
        tap(0.5f);
        assertTrue(ReadSettings.getInstance().isNightMode());
        assertEquals(ReadTheme.NIGHT.backgroundColor(), pageColour());
        tap(0.5f);
        click(R.id.read_tv_night_mode);
        tap(0.5f);
        assertEquals(ReadTheme.PINK.backgroundColor(), pageColour());
    }

    @Test
    public void lineSpacingAndFontRelayThePage() {
        open("10001", "The Lighthouse Letters");
        next();
        openSettings();
        click(R.id.row_space1);
        // row_space1 stores 1.0 and row_space3 stores 0.5, so the second choice must give a
        // smaller line space.
        assertEquals(1.0f, ReadSettings.getInstance().getLineSpacing(), 0);
        int wide = pageView().getLineSpace();
        int widePages = adapter().getCurPageList().size();
        click(R.id.row_space3);
        assertEquals(0.5f, ReadSettings.getInstance().getLineSpacing(), 0);
        assertTrue(pageView().getLineSpace() < wide);
        // Tighter lines fit more text on each page, so the chapter's page count can only stay the
        // same or drop.
        assertTrue(adapter().getCurPageList().size() <= widePages);
        Typeface before = pageView().getTextPaint().getTypeface();
        click(R.id.row_style_type2);
        assertEquals(1, ReadSettings.getInstance().getFontType());
        // The second font button stores type 1 and puts a different typeface on the text paint.
        assertNotEquals(before, pageView().getTextPaint().getTypeface());
    }

    @Test
    public void curlModeTurnsPagesWithTheCurlAnimation() {
        open("10001", "The Lighthouse Letters");
        openSettings();
        click(R.id.row_flip_type2);
        assertEquals(PageAnimMode.SIMULATION, ReadSettings.getInstance().getPageAnimMode());
        // animCommand is private to the page view; its class shows which animation turns the
        // pages.
        assertTrue(ReflectionHelpers.getField(pageView(), "animCommand") instanceof SimulationPageAnimation);
        // The menu is hidden first; while it shows, a side tap only hides it and turns no page.
        tap(0.5f);
        next();
        // The curl turn from the title page lands on chapter one's text, as in the default mode.
        assertEquals(0, adapter().chapterIndex);
        assertEquals("Chapter 1: The Keeper's Key", page().chapterTitle);
    }

    @Test
    public void brightnessSetsTheWindowsAndIsKept() {
        open("10001", "The Lighthouse Letters");
        openSettings();
        ((SeekBar) reader.findViewById(R.id.brightness_seek_bar)).setProgress(51);
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(51, ReadSettings.getInstance().getBrightness());
        close();
        open("10002", "Summer at Juniper Bay");
        // The new reader sets the kept brightness on its own window when it opens.
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
