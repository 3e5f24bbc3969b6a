/*
 * A RelativeLayout that inflates a score card layout, fills one of six template panels from a
 * ScoreCardData, and lets horizontal swipes step between those panels. setData stores the data,
 * resets the position to 0 and draws template C. onTouch measures the horizontal drag between
 * ACTION_DOWN and ACTION_UP and passes a neighbouring index to displayTemplate, which notifies
 * swipeListener and redraws from the stored scoreCard. Each displayDataType method hides the other
 * five panels, copies header strings into that panel's views and, in A, B, C, D and F, parses the
 * scorecard_hole JSON into per-hole views. The background methods change only imgBackground and
 * two background colours, and nickName appears only when a template is next drawn.
 */
package com.evronor.tupVision.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evronor.tupVision.R
import com.evronor.tupVision.data.ScoreCardData

import org.json.JSONArray
import org.json.JSONObject

class ScoreCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    /**
     * Written into the nickname view of templates B, C, D, E and F when they are drawn; template A
     * has no nickname view here.
     */
    var nickName = ""
    /**
     * Null until setData is called. While it is null, displayTemplate still updates the index and
     * notifies the listener, but it draws nothing.
     */
    var scoreCard: ScoreCardData? = null
    /**
     * Horizontal touch position at ACTION_DOWN, taken from MotionEvent.x, which is relative to the
     * touched view (layoutParent). x2 holds the position at ACTION_UP.
     */
    var x1: Float = 0.toFloat()
    var x2: Float = 0.toFloat()
    /**
     * Compared directly with the raw pixel difference of the two x values, so the finger travel
     * needed is 150 pixels at any screen density.
     */
    val MIN_DISTANCE = 150
    /**
     * Index into the swipe order listed above displayTemplate. setData resets it to 0, and onTouch
     * only moves it by one step within 0..5.
     */
    var selectPoisition = 0
    /**
     * Optional callback that is told the new index on each swipe step, before the new template is
     * drawn.
     */
    var swipeListener: SwipeListener? = null

    /**
     * Picks one of three built-in drawables for imgBackground in changeTheme.
     */
    enum class BGTYPE {
        JAGE, APPEACH, RYON
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, and every
     * findViewById call below depends on that. No template panel is chosen here, so the layout's
     * own visibility settings apply until setData runs.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.inflate_scorecard, this, true)

        // Swipes are detected only on layoutParent, so touches on parts of this view outside that
        // child never reach onTouch.
        findViewById<RelativeLayout>(R.id.layoutParent).setOnTouchListener(this)

        // Sets the starting background so imgBackground has an image before any theme or bitmap is
        // supplied.
        changeTheme(BGTYPE.JAGE)
    }

    /**
     * Only stores the value. Call it before setData, or before the next swipe, for the name to
     * appear on the card.
     */
    fun setNickname(nick: String) {
        nickName = nick
    }

    /**
     * Each branch sets one drawable and makes imgBackground and layoutScoreCardTypeA transparent.
     * It changes neither the visible template nor any text, and it replaces any image set by the
     * bitmap or drawable methods.
     */
    fun changeTheme(type: BGTYPE) {

        when (type) {
            BGTYPE.APPEACH -> {
                findViewById<ImageView>(R.id.imgBackground).setImageResource(R.drawable.s_card_appeach)
                findViewById<ImageView>(R.id.imgBackground).setBackgroundColor(Color.TRANSPARENT)
                findViewById<LinearLayout>(R.id.layoutScoreCardTypeA).setBackgroundColor(Color.TRANSPARENT)
            }
            BGTYPE.RYON -> {
                findViewById<ImageView>(R.id.imgBackground).setImageResource(R.drawable.s_card_ryon)
                findViewById<ImageView>(R.id.imgBackground).setBackgroundColor(Color.TRANSPARENT)
                findViewById<LinearLayout>(R.id.layoutScoreCardTypeA).setBackgroundColor(Color.TRANSPARENT)
            }
            BGTYPE.JAGE -> {
                findViewById<ImageView>(R.id.imgBackground).setImageResource(R.drawable.s_card_jayg)
                findViewById<ImageView>(R.id.imgBackground).setBackgroundColor(Color.TRANSPARENT)
                findViewById<LinearLayout>(R.id.layoutScoreCardTypeA).setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Replaces the background image with the caller's bitmap until changeTheme or another
     * background method runs. It applies the same transparent colours as changeTheme.
     */
    fun changeBackGroundBitmap(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.imgBackground).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.imgBackground).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layoutScoreCardTypeA).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Same as changeBackGroundBitmap but takes a RecyclingBitmapDrawable, which is passed straight
     * to setImageDrawable.
     */
    fun changeBackGroundDrawable(drawalbe: RecyclingBitmapDrawable) {
        findViewById<ImageView>(R.id.imgBackground).setImageDrawable(drawalbe)
        findViewById<ImageView>(R.id.imgBackground).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layoutScoreCardTypeA).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Keeps the data for later swipes and resets the index to 0, so the next left swipe goes to
     * position 1 (template D). It draws template C directly and does not call swipeListener.
     */
    fun setData(scoreCardData: ScoreCardData) {
        this.scoreCard = scoreCardData
        selectPoisition = 0

        displayDataTypeC(scoreCardData)
    }

    /**
     * Template at swipe position 4 and the only one that sums hole scores. For scores [1, 0, -1,
     * 2] the hole views read "+1", "0", "-1" and "+2", the sum is 2 and the sum view reads "(+2)".
     */
    private fun displayDataTypeA(scoreCardData: ScoreCardData) {
        findViewById<RelativeLayout>(R.id.layoutTypeA).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layoutTypeB).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeC).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeD).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeE).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeF).visibility = View.GONE

                // Header strings are copied as they are from ScoreCardData, with no formatting or
                // checks.
                findViewById<TextView>(R.id.txtCCNameTypeA).text = scoreCardData.scorecard_roundNm
                findViewById<TextView>(R.id.txtScoreTypeA).text = scoreCardData.scorecard_totalShotCnt

                findViewById<TextView>(R.id.txtScoreTypeAPre).text = scoreCardData.scorecard_outShotCnt
                findViewById<TextView>(R.id.txtScoreTypeAPost).text = scoreCardData.scorecard_inShotCnt

                // JSONArray throws JSONException if scorecard_hole is not a valid JSON array.
                // Nothing here catches it, so it reaches the caller of setData or the touch
                // dispatch.
                val arrayHole = JSONArray(scoreCardData.scorecard_hole)

                var i = 0
        var sum = 0
        val length = arrayHole.length()
                // An empty array leaves every per-hole view unchanged and gives a sum of 0, shown
                // as "(0)".
                while (i < length) {

                    // Each element must be a JSON object or the cast throws. A missing "holeSeq"
                    // or "score" key makes getString or getInt throw JSONException.
                    val holeObj = arrayHole.get(i) as JSONObject
                    // The hole number is matched as text against "1" to "18". Any other value
                    // matches no branch, so that hole's score is not shown but is still added to
                    // sum.
                    val seq = holeObj.getString("holeSeq")
                    val tmpScore:Int = holeObj.getInt("score")
                    var score = tmpScore.toString()
                    // Every element is added before the when below, including holes whose number
                    // matches no view.
                    sum += tmpScore
                    // Only positive scores get a "+". Zero shows as "0", and negative values keep
                    // the minus sign from toString.
                    if (tmpScore > 0) {
                        score = "+" + score
                    }
                    // If two elements share a hole number, the later one's text replaces the
                    // earlier one's. Hole views with no matching element keep whatever text they
                    // held before, including text from an earlier setData call.
                    when (seq) {
                        "1" -> findViewById<TextView>(R.id.txtScoreTypeA1).text = score
                        "2" -> findViewById<TextView>(R.id.txtScoreTypeA2).text = score
                        "3" -> findViewById<TextView>(R.id.txtScoreTypeA3).text = score
                        "4" -> findViewById<TextView>(R.id.txtScoreTypeA4).text = score
                        "5" -> findViewById<TextView>(R.id.txtScoreTypeA5).text = score
                        "6" -> findViewById<TextView>(R.id.txtScoreTypeA6).text = score
                        "7" -> findViewById<TextView>(R.id.txtScoreTypeA7).text = score
                        "8" -> findViewById<TextView>(R.id.txtScoreTypeA8).text = score
                        "9" -> findViewById<TextView>(R.id.txtScoreTypeA9).text = score
                        "10" -> findViewById<TextView>(R.id.txtScoreTypeA10).text = score
                        "11" -> findViewById<TextView>(R.id.txtScoreTypeA11).text = score
                        "12" -> findViewById<TextView>(R.id.txtScoreTypeA12).text = score
                        "13" -> findViewById<TextView>(R.id.txtScoreTypeA13).text = score
                        "14" -> findViewById<TextView>(R.id.txtScoreTypeA14).text = score
                        "15" -> findViewById<TextView>(R.id.txtScoreTypeA15).text = score
                        "16" -> findViewById<TextView>(R.id.txtScoreTypeA16).text = score
                        "17" -> findViewById<TextView>(R.id.txtScoreTypeA17).text = score
                        "18" -> findViewById<TextView>(R.id.txtScoreTypeA18).text = score
                    }
                    i++

                }
                // String.format uses the default locale. A sum of -3 gives "(-3)", 0 gives "(0)",
                // and only positive sums take the "(+%d)" form, such as 5 giving "(+5)".
                var sumString = String.format("(%d)", sum)
                if(sum > 0)
                    sumString = String.format("(+%d)", sum)
                findViewById<TextView>(R.id.txtScoreSumTypeA).text =  sumString

    }

    /**
     * Template at swipe position 2. It follows the same steps as template A but also writes
     * nickName and computes no sum.
     */
    private fun displayDataTypeB(scoreCardData: ScoreCardData) {
        findViewById<RelativeLayout>(R.id.layoutTypeA).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeB).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layoutTypeC).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeD).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeE).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutTypeF).visibility = View.GONE

                // Uses the nickName held at draw time, so a later setNickname call shows here only
                // on the next draw.
                findViewById<TextView>(R.id.txtNicknameTypeB).text = nickName
                findViewById<TextView>(R.id.txtCCNameTypeB).text = scoreCardData.scorecard_roundNm
                findViewById<TextView>(R.id.txtScoreTypeB).text = scoreCardData.scorecard_totalShotCnt

                findViewById<TextView>(R.id.txtScoreTypeBPre).text = scoreCardData.scorecard_outShotCnt
                findViewById<TextView>(R.id.txtScoreTypeBPost).text = scoreCardData.scorecard_inShotCnt

                // The same parsing rules as template A apply: invalid JSON, non-object elements or
                // missing keys throw, and hole numbers outside "1" to "18" are skipped.
                val arrayHole = JSONArray(scoreCardData.scorecard_hole)
                var i = 0
        val length = arrayHole.length()

                while (i < length) {

                    val holeObj = arrayHole.get(i) as JSONObject
                    val seq = holeObj.getString("holeSeq")
                    val tmpScore:Int = holeObj.getInt("score")
                    var score = tmpScore.toString()
                    if (tmpScore > 0) {
                        score = "+" + score
                    }
                    when (seq) {
                        "1" -> findViewById<TextView>(R.id.txtScoreTypeB1).text = score
                        "2" -> findViewById<TextView>(R.id.txtScoreTypeB2).text = score
                        "3" -> findViewById<TextView>(R.id.txtScoreTypeB3).text = score
                        "4" -> findViewById<TextView>(R.id.txtScoreTypeB4).text = score
                        "5" -> findViewById<TextView>(R.id.txtScoreTypeB5).text = score
                        "6" -> findViewById<TextView>(R.id.txtScoreTypeB6).text = score
                        "7" -> findViewById<TextView>(R.id.txtScoreTypeB7).text = score
                        "8" -> findViewById<TextView>(R.id.txtScoreTypeB8).text = score
                        "9" -> findViewById<TextView>(R.id.txtScoreTypeB9).text = score
                        "10" -> findViewById<TextView>(R.id.txtScoreTypeB10).text = score
                        "11" -> findViewById<TextView>(R.id.txtScoreTypeB11).text = score
                        "12" -> findViewById<TextView>(R.id.txtScoreTypeB12).text = score
                        "13" -> findViewById<TextView>(R.id.txtScoreTypeB13).text = score
                        "14" -> findViewById<TextView>(R.id.txtScoreTypeB14).text = score
                        "15" -> findViewById<TextView>(R.id.txtScoreTypeB15).text = score
                        "16" -> findViewById<TextView>(R.id.txtScoreTypeB16).text = score
                        "17" -> findViewById<TextView>(R.id.txtScoreTypeB17).text = score
                        "18" -> findViewById<TextView>(R.id.txtScoreTypeB18).text = score
                    }
                    i++

                }
            }

    /**
     * Template at swipe position 0, drawn by setData and by a swipe back to the start. It fills
     * the nickname, headers and per-hole views in the same way as template B.
     */
    private fun displayDataTypeC(scoreCardData: ScoreCardData) {
        findViewById<RelativeLayout>(R.id.layoutTypeA).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeB).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeC).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutTypeD).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeE).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeF).visibility = View.GONE

                findViewById<TextView>(R.id.txtNicknameTypeC).text = nickName
                findViewById<TextView>(R.id.txtCCNameTypeC).text = scoreCardData.scorecard_roundNm
                findViewById<TextView>(R.id.txtScoreTypeC).text = scoreCardData.scorecard_totalShotCnt

                findViewById<TextView>(R.id.txtScoreTypeCPre).text = scoreCardData.scorecard_outShotCnt
                findViewById<TextView>(R.id.txtScoreTypeCPost).text = scoreCardData.scorecard_inShotCnt

                // Per-hole text follows the template A rules: "+" only for positive scores, and a
                // repeated hole number lets the later element win.
                val arrayHole = JSONArray(scoreCardData.scorecard_hole)

                var i = 0
        val length = arrayHole.length()
                while (i < length) {

                    val holeObj = arrayHole.get(i) as JSONObject
                    val seq = holeObj.getString("holeSeq")
                    val tmpScore:Int = holeObj.getInt("score")
                    var score = tmpScore.toString()
                    if (tmpScore > 0) {
                        score = "+" + score
                    }
                    when (seq) {
                        "1" -> findViewById<TextView>(R.id.txtScoreTypeC1).text = score
                        "2" -> findViewById<TextView>(R.id.txtScoreTypeC2).text = score
                        "3" -> findViewById<TextView>(R.id.txtScoreTypeC3).text = score
                        "4" -> findViewById<TextView>(R.id.txtScoreTypeC4).text = score
                        "5" -> findViewById<TextView>(R.id.txtScoreTypeC5).text = score
                        "6" -> findViewById<TextView>(R.id.txtScoreTypeC6).text = score
                        "7" -> findViewById<TextView>(R.id.txtScoreTypeC7).text = score
                        "8" -> findViewById<TextView>(R.id.txtScoreTypeC8).text = score
                        "9" -> findViewById<TextView>(R.id.txtScoreTypeC9).text = score
                        "10" -> findViewById<TextView>(R.id.txtScoreTypeC10).text = score
                        "11" -> findViewById<TextView>(R.id.txtScoreTypeC11).text = score
                        "12" -> findViewById<TextView>(R.id.txtScoreTypeC12).text = score
                        "13" -> findViewById<TextView>(R.id.txtScoreTypeC13).text = score
                        "14" -> findViewById<TextView>(R.id.txtScoreTypeC14).text = score
                        "15" -> findViewById<TextView>(R.id.txtScoreTypeC15).text = score
                        "16" -> findViewById<TextView>(R.id.txtScoreTypeC16).text = score
                        "17" -> findViewById<TextView>(R.id.txtScoreTypeC17).text = score
                        "18" -> findViewById<TextView>(R.id.txtScoreTypeC18).text = score
                    }
                    i++

                }
            }

    /**
     * Template at swipe position 1, reached by one left swipe from template C. It fills the same
     * kinds of views as template B, in its own D-suffixed ids.
     */
    private fun displayDataTypeD(scoreCardData: ScoreCardData) {
        findViewById<RelativeLayout>(R.id.layoutTypeA).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeB).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeC).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeD).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutTypeE).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeF).visibility = View.GONE

                findViewById<TextView>(R.id.txtNicknameTypeD).text = nickName
                findViewById<TextView>(R.id.txtCCNameTypeD).text = scoreCardData.scorecard_roundNm
                findViewById<TextView>(R.id.txtScoreTypeD).text = scoreCardData.scorecard_totalShotCnt

                findViewById<TextView>(R.id.txtScoreTypeDPre).text = scoreCardData.scorecard_outShotCnt
                findViewById<TextView>(R.id.txtScoreTypeDPost).text = scoreCardData.scorecard_inShotCnt

                // Hole numbers outside "1" to "18" match no branch in the when below, so those
                // entries are silently skipped.
                val arrayHole = JSONArray(scoreCardData.scorecard_hole)
                var i = 0
        val length = arrayHole.length()
                while (i < length) {

                    val holeObj = arrayHole.get(i) as JSONObject
                    val seq = holeObj.getString("holeSeq")
                    val tmpScore:Int = holeObj.getInt("score")
                    var score = tmpScore.toString()
                    if (tmpScore > 0) {
                        score = "+" + score
                    }
                    when (seq) {
                        "1" -> findViewById<TextView>(R.id.txtScoreTypeD1).text = score
                        "2" -> findViewById<TextView>(R.id.txtScoreTypeD2).text = score
                        "3" -> findViewById<TextView>(R.id.txtScoreTypeD3).text = score
                        "4" -> findViewById<TextView>(R.id.txtScoreTypeD4).text = score
                        "5" -> findViewById<TextView>(R.id.txtScoreTypeD5).text = score
                        "6" -> findViewById<TextView>(R.id.txtScoreTypeD6).text = score
                        "7" -> findViewById<TextView>(R.id.txtScoreTypeD7).text = score
                        "8" -> findViewById<TextView>(R.id.txtScoreTypeD8).text = score
                        "9" -> findViewById<TextView>(R.id.txtScoreTypeD9).text = score
                        "10" -> findViewById<TextView>(R.id.txtScoreTypeD10).text = score
                        "11" -> findViewById<TextView>(R.id.txtScoreTypeD11).text = score
                        "12" -> findViewById<TextView>(R.id.txtScoreTypeD12).text = score
                        "13" -> findViewById<TextView>(R.id.txtScoreTypeD13).text = score
                        "14" -> findViewById<TextView>(R.id.txtScoreTypeD14).text = score
                        "15" -> findViewById<TextView>(R.id.txtScoreTypeD15).text = score
                        "16" -> findViewById<TextView>(R.id.txtScoreTypeD16).text = score
                        "17" -> findViewById<TextView>(R.id.txtScoreTypeD17).text = score
                        "18" -> findViewById<TextView>(R.id.txtScoreTypeD18).text = score
                    }
                    i++

                }
            }

    /**
     * Template at swipe position 5, the last one, so a further left swipe does nothing. It writes
     * only the nickname and header texts and does not fill any per-hole views.
     */
    private fun displayDataTypeE(scoreCardData: ScoreCardData) {
        findViewById<RelativeLayout>(R.id.layoutTypeA).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeB).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeC).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeD).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeE).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutTypeF).visibility = View.GONE

                findViewById<TextView>(R.id.txtNicknameTypeE).text = nickName
                findViewById<TextView>(R.id.txtCCNameTypeE).text = scoreCardData.scorecard_roundNm
                findViewById<TextView>(R.id.txtScoreTypeE).text = scoreCardData.scorecard_totalShotCnt

                findViewById<TextView>(R.id.txtScoreTypeEPre).text = scoreCardData.scorecard_outShotCnt
                findViewById<TextView>(R.id.txtScoreTypeEPost).text = scoreCardData.scorecard_inShotCnt

        val arrayHole = JSONArray(scoreCardData.scorecard_hole)

    }

    /**
     * Template at swipe position 3. It fills the nickname, headers and per-hole views in the same
     * way as template B, using F-suffixed ids.
     */
    private fun displayDataTypeF(scoreCardData: ScoreCardData) {
        findViewById<RelativeLayout>(R.id.layoutTypeA).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeB).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeC).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeD).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeE).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutTypeF).visibility = View.VISIBLE

                findViewById<TextView>(R.id.txtNicknameTypeF).text = nickName
                findViewById<TextView>(R.id.txtCCNameTypeF).text = scoreCardData.scorecard_roundNm
                findViewById<TextView>(R.id.txtScoreTypeF).text = scoreCardData.scorecard_totalShotCnt

                findViewById<TextView>(R.id.txtScoreTypeFPre).text = scoreCardData.scorecard_outShotCnt
                findViewById<TextView>(R.id.txtScoreTypeFPost).text = scoreCardData.scorecard_inShotCnt

                // As in the other templates, the whole scorecard_hole string is parsed again each
                // time this template is drawn.
                val arrayHole = JSONArray(scoreCardData.scorecard_hole)

                var i = 0
        val length = arrayHole.length()
                while (i < length) {

                    val holeObj = arrayHole.get(i) as JSONObject
                    val seq = holeObj.getString("holeSeq")
                    val tmpScore:Int = holeObj.getInt("score")
                    var score = tmpScore.toString()
                    if (tmpScore > 0) {
                        score = "+" + score
                    }
                    when (seq) {
                        "1" -> findViewById<TextView>(R.id.txtScoreTypeF1).text = score
                        "2" -> findViewById<TextView>(R.id.txtScoreTypeF2).text = score
                        "3" -> findViewById<TextView>(R.id.txtScoreTypeF3).text = score
                        "4" -> findViewById<TextView>(R.id.txtScoreTypeF4).text = score
                        "5" -> findViewById<TextView>(R.id.txtScoreTypeF5).text = score
                        "6" -> findViewById<TextView>(R.id.txtScoreTypeF6).text = score
                        "7" -> findViewById<TextView>(R.id.txtScoreTypeF7).text = score
                        "8" -> findViewById<TextView>(R.id.txtScoreTypeF8).text = score
                        "9" -> findViewById<TextView>(R.id.txtScoreTypeF9).text = score
                        "10" -> findViewById<TextView>(R.id.txtScoreTypeF10).text = score
                        "11" -> findViewById<TextView>(R.id.txtScoreTypeF11).text = score
                        "12" -> findViewById<TextView>(R.id.txtScoreTypeF12).text = score
                        "13" -> findViewById<TextView>(R.id.txtScoreTypeF13).text = score
                        "14" -> findViewById<TextView>(R.id.txtScoreTypeF14).text = score
                        "15" -> findViewById<TextView>(R.id.txtScoreTypeF15).text = score
                        "16" -> findViewById<TextView>(R.id.txtScoreTypeF16).text = score
                        "17" -> findViewById<TextView>(R.id.txtScoreTypeF17).text = score
                        "18" -> findViewById<TextView>(R.id.txtScoreTypeF18).text = score
                    }
                    i++

                }
            }

    /**
     * Handles touches on layoutParent by comparing only the x positions at ACTION_DOWN and
     * ACTION_UP. ACTION_MOVE and other actions fall through with no effect.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Runs on every event so the parent does not take over the gesture, such as a horizontal
        // drag, before ACTION_UP arrives here.
        parent.requestDisallowInterceptTouchEvent(true)

        // A null event gives a null action, which matches no branch; the method then just returns
        // true.
        when (event?.action) {
            MotionEvent.ACTION_DOWN ->

                x1 = event!!.x
            MotionEvent.ACTION_UP -> {
                x2 = event!!.x
                // For example, down at 400 and up at 200 give deltaX -200. Its size 200 exceeds
                // 150 and x2 < x1, so the index goes up by one. Down at 100 and up at 250 give
                // exactly 150, which is not greater than MIN_DISTANCE, so nothing happens.
                val deltaX = x2 - x1

                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (x2 > x1) {
                        // A rightward swipe steps back one position. At position 0 it is ignored,
                        // since the order does not wrap.
                        if (selectPoisition - 1 >= 0)
                            displayTemplate(selectPoisition - 1)
                    } else {
                        // A leftward swipe steps forward one position. At position 5 it is
                        // ignored, which keeps the index within the six templates.
                        if (selectPoisition + 1 <= 5)
                            displayTemplate(selectPoisition + 1)
                    }
                }
            }
        }

        // Returning true consumes every event, so layoutParent's own touch handling, such as click
        // handling, does not run.
        return true
    }

    // Swipe order of the card layouts: C, D, B, F, A, E
    private fun displayTemplate(potision: Int) {
        // The index is stored and the listener is told before the null check, so both move even
        // when no data has been set. The listener also runs while the previous template is still
        // on screen.
        selectPoisition = potision
        if (swipeListener != null) {
            swipeListener!!.onScoreCardViewSwipe(potision)
        }
        // Indexes outside 0..5 match no branch and draw nothing. onTouch only passes values within
        // that range.
        if (selectPoisition == 0) {
            if (scoreCard != null)
                displayDataTypeC(scoreCard!!)
        } else if (selectPoisition == 1) {
            if (scoreCard != null)
                displayDataTypeD(scoreCard!!)
        } else if (selectPoisition == 2) {
            if (scoreCard != null)
                displayDataTypeB(scoreCard!!)
        } else if (selectPoisition == 3) {
            if (scoreCard != null)
                displayDataTypeF(scoreCard!!)
        } else if (selectPoisition == 4) {
            if (scoreCard != null)
                displayDataTypeA(scoreCard!!)
        } else if (selectPoisition == 5) {
            if (scoreCard != null)
                displayDataTypeE(scoreCard!!)
        }
    }

    /**
     * Receives the new swipe index (0..5, in the order listed above displayTemplate) on each swipe
     * step. It is not called when setData resets the index to 0.
     */
    interface SwipeListener {
        fun onScoreCardViewSwipe(position: Int)
    }
}
