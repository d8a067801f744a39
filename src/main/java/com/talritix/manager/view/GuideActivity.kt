/*
 * Runs a first-launch guide. onCreate builds one pager page and one indicator dot for each entry
 * in pics, and GuideAdapter serves those prebuilt pages to the ViewPager. Swipes and dot taps move
 * the disabled state to the dot of the current page. When the adapter instantiates the last page,
 * it either arms that page for entry directly or first shows a consent dialog with three links;
 * agreeing arms the page and refusing shuts the application down. Tapping the armed page marks the
 * guide as done and opens MainActivity or LoginActivity, depending on login state.
 */
package com.talritix.manager.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.Analytics
import assistant.common.utility.AppUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.talritix.assistant.view.activity.AuthorityActivity
import com.talritix.assistant.view.activity.MainActivity
import com.talritix.assistant.view.activity.SimpleWebActivity
import com.talritix.library.app.BaseActivity
import com.talritix.library.utility.DensityUtils
import com.talritix.library.widget.dialog.AppDialog
import com.talritix.manager.AppApplication
import com.talritix.manager.R

class GuideActivity:BaseActivity(),View.OnClickListener, ViewPager.OnPageChangeListener {
    companion object {
        /**
         * Each drawable becomes one page. With this single entry, page 0 is also the last page, so
         * it gets the visible open button and the consent flow.
         */
        private val pics = intArrayOf(
                R.mipmap.nav1
        )
    }

    @BindView(R.id.viewpager)
    lateinit var mVP:ViewPager
    /**
     * Created in onCreate only after mVPItemViews is filled, because the adapter reads that list
     * directly.
     */
    private var mVPAdapter:GuideAdapter? = null
    @BindView(R.id.ll)
    lateinit var mLL:LinearLayout

    /**
     * Index of the page whose dot is currently disabled. onCreate sets it to 0 and disables the
     * first dot to match.
     */
    private var currentIndex:Int = 0

    /**
     * Entry i of both lists belongs to page i, which is why onClick can use a dot's tag as a page
     * index.
     */
    private var mVPItemViews = ArrayList<View>()
    private var mDotViews = ArrayList<ImageView>()

    /**
     * Moves the marker only for an in-range position that differs from currentIndex: the new dot
     * is disabled and the old one re-enabled. For example, with currentIndex 0, a call with 0
     * changes nothing.
     */
    private fun updateDots(position:Int) {
        if(position >= 0 && position <= mVPItemViews.size-1 && currentIndex != position && position < mDotViews.size) {
            mDotViews[position].isEnabled = false
            mDotViews[currentIndex].isEnabled = true
            currentIndex = position
        }
    }

    /**
     * Sets the pager position only when i lies in 0..pics.size; other values are dropped.
     */
    private fun goToPage(i:Int) {
        if (i in 0..pics.size) {
            mVP.currentItem = i
        }
    }

    /**
     * Every dot carries its page index as an Int tag from onCreate, so this listener expects to be
     * attached only to dots.
     */
    override fun onClick(v: View) {
        val i = v.tag as Int
        goToPage(i)
        updateDots(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        ButterKnife.bind(this)

        // Pages are inflated without a parent and kept in mVPItemViews; the adapter attaches and
        // detaches these same instances.
        run {
            var i = 0
            val len = pics.size
            while (i < len) {
                val view = layoutInflater.inflate(R.layout.layout_lead_home,null)
                val logo = view.findViewById<ImageView>(R.id.welcome_logo)
                val button = view.findViewById<TextView>(R.id.open_button)

                logo.setBackgroundResource(pics[i])
                // Only the final page shows the open button.
                if (i != pics.size - 1) {
                    button.visibility = View.GONE
                } else {
                    button.visibility = View.VISIBLE
                }
                mVPItemViews.add(view)
                i++
            }
        }

        run {
            var i = 0
            val len = pics.size
            while (i < len) {
                val img = ImageView(this)
                // Each dot is a 15dp by 2dp bar, converted to pixels for the screen density.
                val height = DensityUtils.dp2px(this, 2f)
                val width = DensityUtils.dp2px(this, 15f)

                img.layoutParams = ViewGroup.LayoutParams(width, height)
                img.isEnabled = true

                img.isClickable = true
                img.setOnClickListener(this)
                img.setImageResource(R.drawable.selector_guide_step)

                img.tag = i
                mLL.addView(img)

                mDotViews.add(img)
                i++
            }
        }

        // Page 0 is shown first, so its dot starts disabled before the adapter is attached.
        currentIndex = 0
        mDotViews[currentIndex].isEnabled = false
        mVPAdapter = GuideAdapter(mVPItemViews,this@GuideActivity)
        mVP.adapter = mVPAdapter
        mVP.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

    }

    /**
     * Swipes reach updateDots here, while dot taps also call it in onClick. Whichever call comes
     * second finds currentIndex already equal and does nothing.
     */
    override fun onPageSelected(arg0: Int) {
        updateDots(arg0)
    }


    internal inner class GuideAdapter(
            private val views: List<View>?,
            private val mActivity:Activity) : PagerAdapter(){

        /**
         * Detaches the page from the pager but keeps it in views, so instantiateItem can add the
         * same view again.
         */
        override fun destroyItem(container: View, position: Int, `object`: Any) {
            (container as ViewPager).removeView(views!![position])
        }

        override fun finishUpdate(container: View) {
        }

        /**
         * A null list means zero pages.
         */
        override fun getCount(): Int {
            return views?.size ?:0
        }

        /**
         * Adds the stored page to the container and returns the view itself as the key, which
         * isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: View, position: Int): Any {
            val view = views!![position]
            (container as ViewPager).addView(views[position], 0)

            // This block runs each time the last page is instantiated, not just once.
            if (position == count -1 ) {
                // In a test environment that is not the custom flavor, the dialog is skipped and
                // tapping the page enters the app.
                if (AppUtils.isTestEnvironment() && !AppUtils.isCustomFlavor()) {
                    view.setOnClickListener(vOnClickListener)
                } else {
                    //三个富文本链接
                    val tipsView = LayoutInflater.from(this@GuideActivity).inflate(R.layout.layout_guide_notice, null)
                    val title = tipsView.findViewById<TextView>(R.id.title)
                    val appName = getString(R.string.app_name)
                    title.text = String.format("感谢您使用%s！", appName)
                    val contentTextView = tipsView.findViewById<TextView>(R.id.entrance)
                    val colorSpan = ForegroundColorSpan(resources.getColor(R.color.ass_text_primary_stress))
                    val builder = SpannableStringBuilder()
                    builder.append(SpannableString("如果您同意"))

                    // Each link text gets a click span covering its full length.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at either edge outside the
                    // span.
                    var policyTitle = SpannableString("《隐私政策》")
                    policyTitle.setSpan(colorSpan, 0, policyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    policyTitle.setSpan(object: ClickableSpan() {
                        override fun onClick(widget: View) {
                            val args = Bundle()
                            args.putString("title", "隐私政策")
                            // Both web links join the API host with a fixed path. They reach
                            // SimpleWebActivity in a bundle under "default_bundle_key", along with
                            // a title and a text zoom of 120.
                            args.putString("url", AppUtils.getApiHost() + "/static/login/i/app-policy.html")
                            args.putInt("textZoom", 120)
                            val intent = Intent(this@GuideActivity, SimpleWebActivity::class.java)
                            intent.putExtra("default_bundle_key", args)
                            startActivity(intent)
                        }
                    }, 0, policyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(policyTitle)

                    builder.append(SpannableString("、"))
                    policyTitle = SpannableString("《服务条款》")
                    policyTitle.setSpan(colorSpan, 0, policyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    policyTitle.setSpan(object:ClickableSpan() {
                        override fun onClick(widget: View) {
                            val args = Bundle()
                            args.putString("title", "服务条款")
                            args.putString("url", AppUtils.getApiHost() + "/static/login/i/term.html")
                            args.putInt("textZoom", 120)
                            val intent = Intent(this@GuideActivity, SimpleWebActivity::class.java)
                            intent.putExtra("default_bundle_key", args)
                            startActivity(intent)
                        }
                    }, 0, policyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(policyTitle)

                    builder.append(SpannableString("、"))
                    policyTitle = SpannableString("《权限说明》")
                    policyTitle.setSpan(colorSpan, 0, policyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    policyTitle.setSpan(object: ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The third link opens a native screen rather than a web page.
                            val intent = Intent(this@GuideActivity, AuthorityActivity::class.java)
                            startActivity(intent)
                        }
                    }, 0, policyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(policyTitle)
                    builder.append(SpannableString("，请点击 '继续使用' 开始使用我们的产品和服务。"))
                    contentTextView.text = builder
                    // Without LinkMovementMethod, the ClickableSpans would not receive taps.
                    contentTextView.movementMethod = LinkMovementMethod.getInstance()
                    val dialog = AppDialog.DialogBuilder(this@GuideActivity)
                            .setTitle("个人信息保护指引")
                            .setView(tipsView)
                            .setPositiveButton("同意") {
                                // Agreeing only arms the last page; the user must still tap it to
                                // enter.
                                _, _ -> setEnterListener(view, this)
                            }
                            .setNegativeButton("拒绝") {
                                // Refusing closes the application through AppApplication.
                                _, _ -> shutdownApp()
                            }
                            .create()
                    dialog.show()
                }
            }
            return views!![position]
        }

        private fun setEnterListener(view: View?, adapter: GuideAdapter) {
            view?.setOnClickListener(adapter.vOnClickListener)
        }

        private fun shutdownApp() {
            AppApplication.getInstance().shutdown()
        }

        /**
         * Records the guide as finished and reports it before navigating. Finishing the activity
         * removes the guide from the back stack.
         */
        private fun enterApp(adapter: GuideAdapter) {
            AppApplication.getInstance().setGuided()
            Analytics.instance.onGuideFinished()

            val it = Intent()
            if (AppApplication.getInstance().isLogin) {
                it.setClass(mActivity, MainActivity::class.java)
            } else {
                it.setClass(mActivity, LoginActivity::class.java)
            }
            adapter.mActivity.startActivity(it)
            adapter.mActivity.finish()
        }

        /**
         * Shared by the test-environment path and the post-consent path.
         */
        private val vOnClickListener = View.OnClickListener {
            enterApp(this@GuideAdapter)
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        override fun restoreState(arg0: Parcelable?, arg1: ClassLoader?) {

        }

        /**
         * No pager state is saved, and restoreState ignores whatever it receives.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun startUpdate(container: View) {

        }
    }

}
