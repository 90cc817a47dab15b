/*
 * Builds a GuideHint over a FrameLayout root in a bare Activity, anchored to a 200 by 80 button,
 * and checks the TooltipView it adds. showHint sets the root, content, title, secondary text and
 * both callbacks, shows the hint, and takes the root's second child as the overlay. Each callback
 * bumps its own counter in clicks. That lets the tests check that the tapped action ran, that the
 * other one did not, and that the overlay has left the root.
 */
package com.midadex.mynote.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midadex.mynote.R;
import com.midadex.mynote.tooltip.TooltipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** A guide hint over a root, anchored to a view; its two actions dismiss it. */
@RunWith(RobolectricTestRunner.class)
public class GuideHintTest {
    /**
     * clicks[0] counts primary clicks and clicks[1] counts secondary clicks. JUnit makes a new
     * instance for each test, so both start at zero.
     */
    private final int[] clicks = new int[2];

    /** Shows a hint and returns its overlay, the root's child after the anchor. */
    private TooltipView showHint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Button anchor = new Button(activity);
        // The anchor is added first, so it is child 0 and the hint becomes child 1.
        root.addView(anchor, new FrameLayout.LayoutParams(200, 80));
        activity.setContentView(root);
        // From Java, setRoot/setContent match both the property setter and the builder method,
        // so the public lateinit fields are set directly.
        GuideHint.GuideHintBuilder builder = new GuideHint.GuideHintBuilder().anchorTo(anchor, 3);
        builder.root = root;
        builder.content = "Tap to add";
        builder.setTitle("New");
        builder.setSecondaryText("Later");
        builder.setOnPrimaryClick(() -> count(0));
        builder.setSecondaryAction(() -> count(1));
        builder.show();
        // Child 1 is the overlay that show() added after the anchor.
        return (TooltipView) root.getChildAt(1);
    }

    private Unit count(int action) {
        clicks[action]++;
        // Java lambdas passed where Kotlin expects a function returning Unit must return a value,
        // so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    @Test
    public void showsTextsAndGotItDismissesAndRunsCallback() {
        TooltipView hint = showHint();
        assertEquals("Tap to add", text(hint, R.id.tvHint).getText().toString());
        assertEquals("New", text(hint, R.id.tvTitle).getText().toString());
        // Setting a secondary text makes tvSecond visible.
        assertEquals(View.VISIBLE, text(hint, R.id.tvSecond).getVisibility());
        assertEquals("Later", text(hint, R.id.tvSecond).getText().toString());

        text(hint, R.id.tvGotIt).performClick();
        // A null parent means the click removed the overlay from the root.
        assertNull(hint.getParent());
        assertEquals(1, clicks[0]);
        assertEquals(0, clicks[1]);
    }

    @Test
    public void secondActionDismissesAndRunsItsCallback() {
        TooltipView hint = showHint();
        text(hint, R.id.tvSecond).performClick();
        assertNull(hint.getParent());
        assertEquals(0, clicks[0]);
        assertEquals(1, clicks[1]);
    }
}
