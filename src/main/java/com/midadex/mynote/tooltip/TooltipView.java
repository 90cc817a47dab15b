package com.midadex.mynote.tooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An overlay that fills its root ViewGroup and shows one content view in a coloured, rounded
 * bubble beside an anchor view. Position 0 puts the bubble left of the anchor, 1 above, 2 right
 * and any other value below; the bubble is kept inside the overlay. A cancelable overlay is
 * dismissed by a touch outside the bubble; a clickable one keeps touches from the views under it.
 */
public class TooltipView extends ViewGroup {

    private final FrameLayout bubble;
    private View anchorView;
    private int position;
    private boolean cancelable;

    private TooltipView(Context context) {
        super(context);
        bubble = new FrameLayout(context);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes the overlay from its root. A second call does nothing.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches inside the bubble went to its content first; this one fell outside it. The
        // down event is taken too, so that the up event comes here.
        if (cancelable) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        bubble.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int bubbleWidth = bubble.getMeasuredWidth();
        int bubbleHeight = bubble.getMeasuredHeight();

        // The anchor's bounds in this overlay's coordinates.
        int[] overlayLocation = new int[2];
        int[] anchorLocation = new int[2];
        getLocationInWindow(overlayLocation);
        anchorView.getLocationInWindow(anchorLocation);
        int anchorLeft = anchorLocation[0] - overlayLocation[0];
        int anchorTop = anchorLocation[1] - overlayLocation[1];
        int anchorRight = anchorLeft + anchorView.getWidth();
        int anchorBottom = anchorTop + anchorView.getHeight();
        int anchorCenterX = (anchorLeft + anchorRight) / 2;
        int anchorCenterY = (anchorTop + anchorBottom) / 2;

        int x;
        int y;
        switch (position) {
            case 0:
                x = anchorLeft - bubbleWidth;
                y = anchorCenterY - bubbleHeight / 2;
                break;
            case 1:
                x = anchorCenterX - bubbleWidth / 2;
                y = anchorTop - bubbleHeight;
                break;
            case 2:
                x = anchorRight;
                y = anchorCenterY - bubbleHeight / 2;
                break;
            default:
                x = anchorCenterX - bubbleWidth / 2;
                y = anchorBottom;
                break;
        }
        x = Math.max(0, Math.min(x, width - bubbleWidth));
        y = Math.max(0, Math.min(y, height - bubbleHeight));
        bubble.layout(x, y, x + bubbleWidth, y + bubbleHeight);
    }

    /**
     * Bubble padding in pixels and its background colour.
     */
    public static class TooltipStyle {
        private final int paddingHorizontal;
        private final int paddingVertical;
        private final int backgroundColor;

        public TooltipStyle(int paddingHorizontal, int paddingVertical, int backgroundColor) {
            this.paddingHorizontal = paddingHorizontal;
            this.paddingVertical = paddingVertical;
            this.backgroundColor = backgroundColor;
        }
    }

    /**
     * Collects the settings; build() makes the overlay and adds it to the root.
     */
    public static class TooltipViewBuilder {
        private final Context context;
        private View anchorView;
        private int position;
        private boolean focusable;
        private View contentView;
        private boolean cancelable;
        private boolean clickable;
        private TooltipStyle style;
        private ViewGroup root;

        public TooltipViewBuilder(Context context) {
            this.context = context;
        }

        public TooltipViewBuilder anchorTo(View anchorView, int position) {
            this.anchorView = anchorView;
            this.position = position;
            return this;
        }

        public TooltipViewBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public TooltipViewBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public TooltipViewBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TooltipViewBuilder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public TooltipViewBuilder setStyle(TooltipStyle style) {
            this.style = style;
            return this;
        }

        public TooltipViewBuilder attachTo(ViewGroup root) {
            this.root = root;
            return this;
        }

        /**
         * Returns null, and shows nothing, when the anchor, the content or the root is missing.
         */
        public TooltipView build() {
            if (anchorView == null || contentView == null || root == null) {
                return null;
            }
            TooltipView tooltipView = new TooltipView(context);
            tooltipView.anchorView = anchorView;
            tooltipView.position = position;
            tooltipView.cancelable = cancelable;
            tooltipView.setFocusable(focusable);
            tooltipView.setClickable(clickable);

            if (style != null) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(style.backgroundColor);
                background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
                tooltipView.bubble.setBackground(background);
                tooltipView.bubble.setPadding(style.paddingHorizontal, style.paddingVertical,
                        style.paddingHorizontal, style.paddingVertical);
            }
            tooltipView.bubble.addView(contentView);

            root.addView(tooltipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return tooltipView;
        }
    }
}
