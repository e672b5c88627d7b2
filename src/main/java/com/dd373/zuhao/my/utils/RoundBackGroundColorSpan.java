/*
 * A text span that replaces its characters with a rounded rectangle in bgColor and draws the fixed
 * label mText centred inside it. getSize measures the spanned range at textSize dp and stores the
 * pill width in mSize, which draw then reads. Draw therefore relies on getSize having run first
 * for the current layout.
 */
package com.dd373.zuhao.my.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.dd373.zuhao.util.DensityUtil;

/*
* 绘制背景颜色
* */
public class RoundBackGroundColorSpan extends ReplacementSpan {
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 文字
     */
    private String mText;
    /**
     * 圆角半径
     */
    private int mRadius;
    /**
     * 字体大小
     */
    private int textSize = 12 ;

    /**
     * Pill width in pixels: the measured text width plus one radius on each side.
     */
    private int mSize;

    /**     * 构造函数     * @param bgColor 背景颜色     * @param textColor 字体颜色     * @param mRadius 圆角半径     * @param mText 圆角文字     */
    public RoundBackGroundColorSpan(int bgColor, int textColor, int mRadius, String mText) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
        this.mText = mText;
    }

    public RoundBackGroundColorSpan(int bgColor, int textColor, int mRadius, String mText,int textSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
        this.mText = mText;
        this.textSize = textSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint measurePaint = new Paint(paint);
        measurePaint.setTextSize(DensityUtil.dp2px(textSize));
        // With text measuring 40 px and a radius of 8, mSize is 56 and 66 is returned, which
        // leaves 10 px after the pill.
        mSize = (int) (measurePaint.measureText(text, start, end) + (2 * mRadius));
        return mSize + 10;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        float mTextSize = paint.getStrokeWidth();
        //绘制圆角矩形
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Top and bottom come from the incoming paint's ascent and descent, so the pill height
        // follows the line's own text, not textSize.
        RectF rectF = new RectF(x + 2.5f, y + paint.ascent() + 2.5f, x + mSize, y + paint.descent() + 1.5f);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        //绘制文字
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mTextSize);
        paint.setTextSize(DensityUtil.dp2px(textSize));//字体大小
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Puts the middle of the text's top-to-bottom box on the rectangle's centre. With top -30
        // and bottom 8, the baseline is centerY + 11, so the glyphs span centerY - 19 to centerY +
        // 19.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + rectF.centerY();

        // mText is drawn, not the spanned characters; only the color is restored afterwards.
        canvas.drawText(mText, rectF.centerX(), baseline , paint);
        //恢复画笔颜色
        paint.setColor(color);
    }
}
