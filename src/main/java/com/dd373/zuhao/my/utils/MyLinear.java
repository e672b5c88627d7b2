package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dd373.zuhao.R;

/**
 * Draws a filled rounded panel with a small triangular pointer on its top edge near the right
 * corner. Both use the one paint colour, behind the children.
 */
public class MyLinear extends LinearLayout {

    private Paint paint;

    public MyLinear(Context context) {
        super(context);
        init();
    }

    public MyLinear(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLinear(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    int heightSize, widthSize;

    private void init() {
        paint = new Paint(); //创建画笔
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//渲染时会有颜色抖动
        paint.setStyle(Paint.Style.FILL_AND_STROKE); //填充画笔颜色
        paint.setColor(getResources().getColor(R.color.color_common_plate));
        setWillNotDraw(false); // a LinearLayout without a background skips onDraw
    }

    /**
     * The measured size ignores the children. AT_MOST or UNSPECIFIED gives a fixed 300 by 400, and
     * EXACTLY takes the size the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int withModel = MeasureSpec.getMode(widthMeasureSpec);  // 获取模式
        int withSize = MeasureSpec.getSize(widthMeasureSpec); // 获取模式宽，父布局推荐的宽
        int heightModel = MeasureSpec.getMode(heightMeasureSpec); // 获取模式
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec); // 获取模式高，父布局推荐的高
        if (withModel != MeasureSpec.EXACTLY) { // 父布局没有给出确切值
            // 这里给出一个默认值即可，代表我们自定义view 想要父布局给我们布局多大空间
            widthSize = 300;
        } else if (withModel == MeasureSpec.EXACTLY) { // 父布局给出了确切值
            // 这里不需要干什么，直接把父布局推荐的大小赋给自定义view即可
            widthSize = withSize;
        }
        if (heightModel != MeasureSpec.EXACTLY) {	// 父布局没有给出确切值
            // 这里给出一个默认值即可，代表我们自定义view 想要父布局给我们布局多大空间
            heightSize = 400;
        } else if (heightModel == MeasureSpec.EXACTLY) {	// 父布局给出了确切值
            // 这里不需要干什么，直接把父布局推荐的大小赋给自定义view即可
            heightSize = heightSpecSize;
        }
        // 切记在onMeasure方法的末尾调用一下 setMeasuredDimension(int width, int heigth); 这个方法，
        // 把最终确认好的 宽高，保存一下，要不报错
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top 20 px are kept for the pointer. The panel starts at y = 20, and the triangle's
        // base lies on that line.
        super.onDraw(canvas);
        // 矩形和三角形的整体view
        RectF rect = new RectF(0,20,widthSize,heightSize);
        /**
         * 需要用一个RectF的类来确定圆弧的轮廓,
         * 这个类有四个构造参数,
         * 分别是 左上顶点的 x,y坐标, 以及 右下顶点的x,y坐标.
         * 最后两个参数是要绘制的 圆角x半径和y半径, 修改这两个参数可以控制圆角大小.
         **/
        canvas.drawRoundRect(rect,10,10,paint);

        // 用path来绘制三角形
        Path path = new Path();
        // For a width of 300 the points are (275,0), (290,20) and (260,20). The tip sits 25 px in
        // from the right edge and the base is 30 px wide.
        path.moveTo(widthSize - 25,0);
        path.lineTo(widthSize - 10,20);
        path.lineTo(widthSize - 40,20);
        path.close();
        canvas.drawPath(path,paint);

        canvas.save();
    }
}
