/*
 * Ring progress view: a full light grey circle, with an orange arc over it from the top,
 * clockwise, for progress percent.
 */
package com.jallenia.sign_utils.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Ring progress view: grey track with an orange arc for 0..100. */
class CircularProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val stroke = 10f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the stroke inside the view bounds.
        val half = stroke / 2
        rect.set(half, half, width - half, height - half)
        paint.color = Color.LTGRAY
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FF8C00")
        // Each percent is 3.6 degrees, e.g. 25 sweeps 90 degrees, from 12 to 3 o'clock.
        canvas.drawArc(rect, -90f, progress * 3.6f, false, paint)
    }
}
