/*
 * Draws a horizontal bar with evenly spaced ticks and text labels onto a Canvas, and converts x
 * positions to and from tick indexes. The constructor fixes all geometry once. draw renders the
 * baseline and then the ticks, using selectIndex to style the selected label. Both paints are
 * shared across calls until release clears them.
 */
package com.talritix.assistant.components.settings.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils

class TickSeekBar(
    startX: Float,
    y: Float,
    length: Float,
    tickCount: Int,
    tickHeight: Float,
    barWidth: Float,
    barColor: Int,
    padding: Int,
    selectFontSize: Float,
    defaultFontSize: Float,
    selectFontColor: Int,
    defaultFontColor: Int
) {
    val leftX: Float
    val rightX: Float
    private var mY = 0f
    private var mPadding = 0f
    private var mSegments = 0
    private var mTickHeight = 0f
    /**
     * Spacing between ticks: for length 300 and tickCount 4, mSegments is 3 and the spacing is
     * 100. tickCount must be at least 2 so that mSegments is positive.
     */
    private var mTickDistance = 0f
    private var mTickStartY=0f
    private var mTickEndY=0f

    private var mBarPaint :Paint? = null
    private var mTextPaint :Paint? = null
    private var mTexts = arrayOf("小", "标准", "特大")
    var selectIndex = 0
    var selectSize: Float
    var defaultSize: Float
    var selectColor: Int = -0x99999a
    var defaultColor: Int = -0x888889

    init {
        leftX = startX
        rightX = startX + length
        mY = y
        mPadding = padding.toFloat()
        mSegments = tickCount - 1
        mTickDistance = length / mSegments
        mTickHeight = tickHeight
        // Each tick spans tickHeight, centered vertically on the bar line.
        mTickStartY = mY - (mTickHeight / 2)
        mTickEndY = mY + (mTickHeight / 2)
        mBarPaint = Paint().apply {
            color = barColor
            strokeWidth = barWidth
            isAntiAlias = true
        }
        mTextPaint = Paint().apply {
            isAntiAlias = true
        }
        selectSize = selectFontSize
        selectColor = selectFontColor
        defaultSize = defaultFontSize
        defaultColor = defaultFontColor
    }

    private fun drawBaseline(canvas: Canvas) {
        canvas.drawLine(leftX, mY, rightX, mY, mBarPaint!!)
    }

    private fun drawTicks(canvas: Canvas) {
        for (i in 0..mSegments) {
            val x: Float = indexToX(i)
            canvas.drawLine(x, mTickStartY, x, mTickEndY, mBarPaint!!)

            // 绘制文字   第一个：小，第二个：标准，最后一个：特大
            val text = if (i == 0) {
                mTexts[0]
            } else if (i == 1) {
                mTexts[1]
            } else if (i == mSegments) {
                mTexts[2]
            } else {
                ""
            }
            // The text paint is shared, so its size and color are reset for every tick before
            // measuring, and the width below depends on the size just set.
            if (selectIndex == i) {
                mTextPaint!!.setTextSize(selectSize)
                mTextPaint!!.setColor(selectColor)
            } else {
                mTextPaint!!.setTextSize(defaultSize)
                mTextPaint!!.setColor(defaultColor)
            }
            if (!TextUtils.isEmpty(text)) {
                val textX: Float = x - measureTextWidth(text) / 2
                // The label is centered on the tick, with its baseline mPadding above the tick's
                // top end.
                val textY: Float = mTickStartY - mPadding
                canvas.drawText(text, textX, textY, mTextPaint!!)
            }
        }
    }

    private fun measureTextWidth(text: String): Float {
        return mTextPaint!!.measureText(text)
    }

    /**
     * After this, draw and measureTextWidth throw on their !! accesses, so it must be the last
     * call.
     */
    fun release() {
        mBarPaint?.let {
            mBarPaint = null
        }

        mTextPaint?.let {
            mTextPaint = null
        }
    }

    fun draw(canvas: Canvas) {
        drawBaseline(canvas)
        drawTicks(canvas)
    }

    fun indexToX(index: Int): Float {
        return leftX + index * mTickDistance
    }

    fun thumbToX(thumbCenterX: Float): Float {
        return leftX + thumbToIndex(thumbCenterX) * mTickDistance
    }

    // Rounds to the nearest tick
    fun xToIndex(x: Float): Int {
        return ((x - leftX + mTickDistance / 2) / mTickDistance).toInt()
    }

    fun thumbToIndex(thumbCenterX: Float): Int {
        return xToIndex(thumbCenterX)
    }

    fun setTexts(texts: Array<String>?) {
        // Arrays shorter than the current one are ignored, and drawTicks reads only the first
        // three entries.
        if (texts != null && texts.size >= mTexts.size) {
            mTexts = texts
        }
    }

}
