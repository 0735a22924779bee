import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.baidu.baselibrary.base.HeaderAndFooterRecyclerViewAdapter;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.github.landerix.database.table.ReadHistory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.meta.ui.discretescrollview.DiscreteScrollView;
import com.meta.ui.discretescrollview.InfiniteScrollAdapter;
import com.star.saganovel.AppTest;
import com.star.saganovel.R;
import com.tencent.common.widget.RoundTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import animation.TimedAnimation;
import app.drawing.ColorBlender;
import app.drawing.DensityUtils;
import app.font.TypefaceLoader;
import app.shake.ShakeDetector;
import app.shape.content.Content;
import app.shape.content.MergePathContent;
import app.shape.content.ShapeContent;
import app.shape.content.TrimPathContent;
import aztec.AztecWriter;
import db.query.ListQuery;
import db.query.SingleQuery;
import haptics.HapticFeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The utilities no screen calls do what their names say. */
public class UtilitiesTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aztecCodeReadsBackAndOtherFormatsAreRefused() throws Exception {
        BitMatrix code = new AztecWriter().encode("1U10001 saga", BarcodeFormat.AZTEC, 120, 120);
        assertEquals(120, code.getWidth());
        int[] pixels = new int[120 * 120];
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                pixels[y * 120 + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(120, 120, pixels)));
        assertEquals("1U10001 saga", new AztecReader().decode(image).getText());
        assertThrows(IllegalArgumentException.class, () -> new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 50, 50));
    }

    @Test
    public void timedAnimationRunsFromStartToEndAndTellsItsListener() {
        List<Float> values = new ArrayList<>();
        List<String> events = new ArrayList<>();
        TimedAnimation fade = new TimedAnimation() {
            @Override
            protected void applyInterpolation(float time) {
                values.add(time);
            }
        };
        fade.setDuration(100);
        fade.setListener(new TimedAnimation.AnimationListener() {
            public void onStart(TimedAnimation self) { events.add("start"); }
            public void onEnd(TimedAnimation self) { events.add("end"); }
            public void onRepeat(TimedAnimation self) { events.add("repeat"); }
            public void onCancel(TimedAnimation self) { events.add("cancel"); }
        });
        assertFalse(fade.advance(1000));
        fade.restart();
        assertTrue(fade.advance(1000));
        assertTrue(fade.advance(1050));
        assertTrue(fade.advance(1100));
        assertFalse(fade.advance(1150));
        assertEquals(Arrays.asList(0f, 0.5f, 1f), values);
        assertEquals(Arrays.asList("start", "end"), events);
        assertTrue(fade.isEnded());
    }

    @Test
    public void hapticTickVibratesOnlyWhenEnabledAndAtMostEvery125Ms() {
        idle(1000);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        HapticFeedback haptics = new HapticFeedback(app);
        Settings.System.putInt(app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        haptics.startListening();
        haptics.vibrateTick();
        assertFalse(shadowOf(vibrator).isVibrating());
        haptics.stopListening();

        Settings.System.putInt(app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        haptics.startListening();
        haptics.vibrateTick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        idle(60);
        haptics.vibrateTick();
        assertFalse(shadowOf(vibrator).isVibrating());
        idle(70);
        haptics.vibrateTick();
        assertTrue(shadowOf(vibrator).isVibrating());
        haptics.stopListening();
    }

    @Test
    public void aShakeIsMoreThan2Point3G() {
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector();
        detector.setListener(() -> shakes[0]++);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.81f}).build());
        assertEquals(0, shakes[0]);
        detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{9.8f, 9.8f, 19.6f}).build());
        assertEquals(1, shakes[0]);
    }

    private static ReadHistory history(String bookId, long readTime) {
        ReadHistory h = new ReadHistory();
        h.bookId = bookId;
        h.comBookId = bookId;
        h.readTime = readTime;
        h.chapterName = "Chapter " + readTime;
        return h;
    }

    @Test
    public void queriesMapTheirRowsToModels() {
        history("1U10001", 1).save();
        history("1U10002", 2).save();

        List<ReadHistory> all = new ListQuery<>(ReadHistory.class).queryList("SELECT * FROM `ReadHistory` ORDER BY readTime DESC");
        assertEquals(Arrays.asList("1U10002", "1U10001"), Arrays.asList(all.get(0).bookId, all.get(1).bookId));
        ReadHistory one = new SingleQuery<>(ReadHistory.class).queryString("SELECT * FROM `ReadHistory` WHERE readTime = 1");
        assertEquals("Chapter 1", one.chapterName);
        assertNull(new SingleQuery<>(ReadHistory.class).queryString("SELECT * FROM `ReadHistory` WHERE readTime = 3"));
        assertTrue(new ListQuery<>(ReadHistory.class).queryList("SELECT * FROM `ReadHistory` WHERE readTime = 3").isEmpty());
    }

    @Test
    public void infiniteScrollRepeatsTheItemsBothWays() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DiscreteScrollView list = new DiscreteScrollView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(600, 200));
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new RecyclerView.LayoutParams(200, 200));
                return new RecyclerView.ViewHolder(text) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("book " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        };
        InfiniteScrollAdapter<RecyclerView.ViewHolder> repeated = new InfiniteScrollAdapter<>(items);
        list.setAdapter(repeated);
        idle(100);
        assertEquals(Integer.MAX_VALUE, repeated.getItemCount());
        int center = Integer.MAX_VALUE / 2;
        assertEquals(center, list.getCurrentItem());
        assertEquals("book 0", shownInTheMiddle(list));

        list.scrollToPosition(center + 7);
        idle(100);
        assertEquals("book 2", shownInTheMiddle(list));
        list.scrollToPosition(center - 1);
        idle(100);
        assertEquals("book 4", shownInTheMiddle(list));
    }

    @Test
    public void theHeaderAndFooterAdapterCountsAndMovesTheItemsItWraps() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        HeaderAndFooterRecyclerViewAdapter wrapper = new HeaderAndFooterRecyclerViewAdapter(items);
        assertEquals(3, wrapper.getItemCount());
        List<String> told = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                told.add("moved " + from + " to " + to);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + " " + count);
            }
        });
        items.notifyItemMoved(0, 2);
        assertEquals(Arrays.asList("moved 0 to 2"), told);
    }

    private static String shownInTheMiddle(RecyclerView list) {
        View middle = list.findChildViewUnder(list.getWidth() / 2f, list.getHeight() / 2f);
        return ((TextView) middle).getText().toString();
    }

    @Test
    public void colorsBlendChannelByChannel() {
        assertEquals(0xFF7F7F7F, ColorBlender.blend(0.5f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0x80FF0000, ColorBlender.blend(0f, 0x80FF0000, 0xFF0000FF));
        assertEquals(0xFF0000FF, ColorBlender.blend(1f, 0x80FF0000, 0xFF0000FF));
    }

    @Test
    public void dpBecomePixelsAtTheScreensDensity() {
        // the tests run at xhdpi, two pixels a dp
        assertEquals(20, DensityUtils.dpToPx(app, 10));
        assertEquals(3, DensityUtils.dpToPx(app, 1.3));
    }

    @Test
    public void typefacesLoadOnceAndTakeTheirStyle() {
        TypefaceLoader fonts = new TypefaceLoader(new View(app), null);
        Typeface boldItalic = fonts.getTypeface("../font/font_type_1", "Bold Italic");
        assertEquals(Typeface.BOLD_ITALIC, boldItalic.getStyle());
        assertEquals(Typeface.NORMAL, fonts.getTypeface("../font/font_type_1", "Regular").getStyle());
        assertSame(boldItalic, fonts.getTypeface("../font/font_type_1", "Bold Italic"));
    }

    @Test
    public void roundTextViewDrawsItsColorsForPressedAndNot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RoundTextView label = new RoundTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_backgroundColor, "#ffff0000")
                .addAttribute(R.attr.rv_backgroundPressColor, "#ff0000ff")
                .addAttribute(R.attr.rv_isRippleEnable, "false")
                .build());
        FrameLayout root = new FrameLayout(activity);
        root.addView(label, new FrameLayout.LayoutParams(200, 80));
        activity.setContentView(root);
        idle(100);

        StateListDrawable background = (StateListDrawable) label.getBackground();
        label.setPressed(false);
        assertEquals(0xFFFF0000, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        label.setPressed(true);
        assertEquals(0xFF0000FF, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void aMergedShapeTakesTheShapesBeforeItEvenOdd() {
        Path line = new Path();
        line.moveTo(0, 0);
        line.lineTo(100, 0);
        BaseLayer layer = new BaseLayer() { };
        MergePathContent merged = new MergePathContent(new LottieDrawable(), layer,
                new ShapePath("merge", new AnimatableShapeValue(line), false));
        ShapeContent box = new ShapeContent() {
            @Override
            public void setContents(List<Content> before, List<Content> after) {
            }

            @Override
            public Path modifyShape(Path path) {
                Path withBox = new Path(path);
                withBox.addRect(0, 0, 10, 40, Path.Direction.CW);
                return withBox;
            }
        };
        TrimPathContent whole = new TrimPathContent(layer, new ShapeTrimPath("trim", ShapeTrimPath.Type.SIMULTANEOUSLY,
                new AnimatableFloatValue(0), new AnimatableFloatValue(100), new AnimatableFloatValue(0), false));
        merged.setContents(Arrays.<Content>asList(box, whole), new ArrayList<>());

        Path path = merged.getPath();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 100, 40), bounds);
        assertEquals(Path.FillType.EVEN_ODD, path.getFillType());
        MergePathContent hidden = new MergePathContent(new LottieDrawable(), layer,
                new ShapePath("hidden", new AnimatableShapeValue(line), true));
        assertTrue(hidden.getPath().isEmpty());
    }
}
