/*
 * Gives a CardView a rounded GradientDrawable background, built from XML attributes or from later
 * calls. Every constructor chains to the three-argument one, which reads the colors, a corner
 * radius and a direction index, maps the index to an Orientation, and stores the orientation and
 * radius in fields. setGradient reuses those stored fields, so colors set in code keep the
 * direction and corners from XML.
 */
package kids.com.rhyme.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

import kids.com.naniteremorni.R;

public class GradientCardView extends CardView {
    private Orientation orientation;
    private float cardCornerRadius;

    public GradientCardView(Context context) {
        this(context, null);
    }

    public GradientCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Indexes 0 to 7 step through the eight orientations in turn, starting at TOP_BOTTOM; any
     * other index returns null.
     */
    public static Orientation getOrientation(int i) {
        switch (i) {
            case 0:
                return Orientation.TOP_BOTTOM;
            case 1:
                return Orientation.TR_BL;
            case 2:
                return Orientation.RIGHT_LEFT;
            case 3:
                return Orientation.BR_TL;
            case 4:
                return Orientation.BOTTOM_TOP;
            case 5:
                return Orientation.BL_TR;
            case 6:
                return Orientation.LEFT_RIGHT;
            case 7:
                return Orientation.TL_BR;
            default:
                return null;
        }
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.GradientCardView, defStyleAttr, 0);
        int startColor, centerColor, endColor, gradientDirection;
        try {
            // -1 marks a missing color; opaque white is also -1 as an int, so white given in XML
            // reads as missing.
            startColor = a.getColor(R.styleable.GradientCardView_gcv_startColor, -1);
            centerColor = a.getColor(R.styleable.GradientCardView_gcv_centerColor, -1);
            endColor = a.getColor(R.styleable.GradientCardView_gcv_endColor, -1);

            // Without the attribute, the radius is the margin_4dp dimension in pixels.
            cardCornerRadius = a.getDimension(R.styleable.GradientCardView_gcv_cardRadius,
                    getResources().getDimensionPixelSize(R.dimen.margin_4dp));

            // The default index 7 maps to TL_BR, top-left to bottom-right.
            gradientDirection = a.getInt(R.styleable.GradientCardView_gcv_gradientDirection, 7);
        } finally {
            // Recycling in finally hands the TypedArray back even if a read throws.
            a.recycle();
        }

        orientation = getOrientation(gradientDirection);

        // The background is replaced only if start or center is set. If end is also set, three
        // stops are used; otherwise two, so a lone start of red becomes {red, -1}, a fade to
        // white.
        if (startColor != -1 || centerColor != -1) {
            if (endColor != -1)
                setGradientColor(orientation, startColor, centerColor, endColor, cardCornerRadius);
            else
                setGradientColor(orientation, startColor, centerColor, cardCornerRadius);
        }

    }

    public float getCardCornerRadius() {
        return cardCornerRadius;
    }

    /**
     * Reuses the orientation and radius stored by initialize.
     */
    public void setGradient(@ColorInt int startColor, @ColorInt int endColor) {
        setGradientColor(orientation, startColor, endColor, cardCornerRadius);
    }

    public void setGradientColor(Orientation orientation, @ColorInt int startColor,
                                 @ColorInt int centerColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{startColor, centerColor});
        gradientDrawable.setCornerRadius(radius);
        // Replaces the card's own background drawable.
        setBackground(gradientDrawable);
    }

    public void setGradientColor(Orientation orientation, @ColorInt int startColor,
                                 @ColorInt int centerColor, @ColorInt int endColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{startColor, centerColor, endColor});
        gradientDrawable.setCornerRadius(radius);
        setBackground(gradientDrawable);
    }
}
