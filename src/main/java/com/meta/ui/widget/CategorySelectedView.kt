/*
 * A vertical two-row category picker: the top row holds one tag per parent category, and the row
 * below lists the children of the selected parent and is shown only while that parent has
 * children. setData builds the parent row, and taps or setSelectTabByCid drive the highlight.
 * selectedParentTag and selectedChildTag remember the current highlight so that the next selection
 * can restore the old tag's colors first. Each tag view carries its Category in its tag, which the
 * id lookups match against. Call setData before setSelectTabByCid, because the lookup searches
 * both categorys and the parent row's views.
 */
package com.meta.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.github.landerix.model.Category
import com.star.saganovel.R
import com.baidu.baselibrary.util.ScreenUtils
import com.tencent.common.widget.RoundTextView

class CategorySelectedView : LinearLayout {
    /**
     * The parent tag highlighted last. It is null until the first selection, and the next parent
     * selection resets it to the unselected colors.
     */
    private var selectedParentTag: RoundTextView? = null

    private var childContainer: LinearLayout? = null

    /**
     * The highlighted child tag. It is cleared whenever the child row is rebuilt, so it never
     * points at a removed view.
     */
    private var selectedChildTag: RoundTextView? = null

    private var parentContainer: LinearLayout? = null

    var mListener: CategorySelectListener? = null
        set(value) {
            field = value
        }

    /**
     * The list passed to setData. setSelectTabByCid searches it by id.
     */
    var categorys: List<Category>? = null

    interface CategorySelectListener {
        fun onCategorySelected(category: Category?)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        // The parent row is added first, so the vertical layout places it above the child row.
        addParentContainer()
        addChildContainer()
    }

    private fun addChildContainer() {
        // The same container layout and list_container id are reused as for the parent row. The
        // background is the textColor8 that selected parent tags use, so the selected parent and
        // its child row look joined.
        val view = View.inflate(context, R.layout.category_parent_container, null)
        childContainer = view.findViewById(R.id.list_container)
        childContainer!!.setPadding(
            ScreenUtils.dp2px(15f),
            ScreenUtils.dp2px(5f),
            ScreenUtils.dp2px(15f),
            ScreenUtils.dp2px(5f)
        )
        childContainer!!.visibility = GONE
        childContainer!!.setBackgroundColor(resources.getColor(R.color.textColor8))
        addView(view)
    }

    private fun addParentTag(category: Category) {
        val tagView = View.inflate(context, R.layout.item_category_parent_tag, null) as RoundTextView
        tagView.text = category.name
        val layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(26f))
        layoutParams.marginEnd = ScreenUtils.dp2px(8f)
        // This Category in the tag lets setParentTagSelectedbyCategoryId find the view by id.
        tagView.tag = category
        tagView.setOnClickListener {
            if (childContainer == null) return@setOnClickListener
            // The listener hears the parent category even when it has children, and it hears it
            // before any restyling. Tapping the already selected tag resets it and then selects it
            // again.
            mListener?.onCategorySelected(category)
            setParentTagViewUnSelectUI(selectedParentTag)
            setParentTagSelectedUI(tagView)
            if (category.hasChildren()) {
                tagView.setBackgroundColor(resources.getColor(R.color.textColor8))
                showChildTags(category)
            } else {
                clearChildTags()
                childContainer?.visibility = GONE
            }
            selectedParentTag = tagView
        }
        parentContainer?.addView(tagView, layoutParams)
    }

    private fun addParentContainer() {
        val view = View.inflate(context, R.layout.category_parent_container, null)
        parentContainer = view.findViewById(R.id.list_container)
        parentContainer!!.setPadding(
            ScreenUtils.dp2px(15f),
            ScreenUtils.dp2px(5f),
            ScreenUtils.dp2px(15f),
            ScreenUtils.dp2px(5f)
        )
        addView(view)
    }

    private fun clearChildTags() {
        childContainer?.removeAllViews()
        selectedChildTag = null
    }

    /**
     * Child tags keep the order of children, and setSelectTabByCid relies on that by selecting a
     * child by its index. They reuse the parent tag layout but start in the primary text color.
     */
    private fun addChildTags(children: List<Category>) {
        if (childContainer != null) {
            for (category in children) {
                val tagView =
                    View.inflate(context, R.layout.item_category_parent_tag, null) as RoundTextView
                tagView.text = category.name
                tagView.setTextColor(resources.getColor(R.color.textColorPrimary))
                val layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(26f))
                layoutParams.marginEnd = ScreenUtils.dp2px(8f)
                tagView.tag = category
                tagView.setOnClickListener {
                    mListener?.onCategorySelected(category)
                    selectChildTag(tagView)
                }
                childContainer?.addView(tagView, layoutParams)
            }
        }

    }

    /**
     * The old child goes back to the primary color, and the new one gets the accent color. A null
     * argument only clears the highlight.
     */
    private fun selectChildTag(tagView: RoundTextView?) {
        setChildViewUnselectUI(selectedChildTag)
        selectedChildTag = tagView
        selectedChildTag?.setTextColor(resources.getColor(R.color.colorAccent))
    }

    private fun showChildTags(category: Category) {
        childContainer!!.visibility = VISIBLE
        // The old child highlight is dropped before the row is rebuilt.
        if (hasSelectedChildTag()) {
            setChildViewUnselectUI(selectedChildTag)
            selectedChildTag = null
        }
        // Both branches add the children, and the first one clears the old tags before that. For
        // example, moving from a parent with 3 children to one with 2 gives childCount 3, so the
        // row is cleared and then refilled with 2 tags.
        if (childContainer!!.childCount > 0) {
            clearChildTags()
            val children = category.children
            addChildTags(children)
        } else {
            val children = category.children
            addChildTags(children)
        }
    }

    private fun hasSelectedChildTag(): Boolean {
        return selectedChildTag != null
    }

    private fun setChildViewUnselectUI(view: RoundTextView?) {
        view?.setTextColor(resources.getColor(R.color.textColorPrimary))
    }

    private fun setParentTagSelectedUI(view: RoundTextView?) {
        view?.setBackgroundColor(resources.getColor(R.color.textColor8))
        view?.setTextColor(resources.getColor(R.color.colorAccent))
    }

    private fun setParentTagViewUnSelectUI(view: RoundTextView?) {
        view?.setBackgroundColor(resources.getColor(R.color.white))
        view?.setTextColor(resources.getColor(R.color.textColorPrimary))
    }

    /**
     * Tags are appended to whatever the parent row already holds. A null list adds nothing but
     * still sets categorys to null.
     */
    fun setData(categories: List<Category>?) {
        if (categories != null) {
            for (category in categories) {
                addParentTag(category)
            }
        }
        this.categorys = categories


    }

    /**
     * Finds the first parent tag whose Category id matches and restyles it as selected. The
     * previous selection is not reset here, the listener is not called and the child row is left
     * unchanged.
     */
    fun setParentTagSelectedbyCategoryId(categoryId: Int) {
        if (parentContainer == null) return
        if (parentContainer!!.childCount > 0) {
            for (i in 0 until parentContainer!!.childCount) {
                val childAt = parentContainer?.getChildAt(i)
                val tag = childAt?.tag
                if (tag is Category && tag.id == categoryId) {
                    val view = childAt as RoundTextView
                    setParentTagSelectedUI(view)
                    selectedParentTag = view
                    return
                }
            }

        }
    }

    /**
     * The first pass highlights a matching top-level category. The second pass finds a parent
     * whose children contain the id, rebuilds the child row and highlights the child at the same
     * index. For example, with A(children X id 5, Y id 6), setSelectTabByCid(6) shows X and Y and
     * then highlights child 1, which is Y. The break only ends the loop over one parent's
     * children.
     */
    fun setSelectTabByCid(categoryId: Int) {
        categorys?.forEach {
            if (it.id == categoryId) {
                setParentTagSelectedbyCategoryId(categoryId)
            }
        }
        categorys?.forEach {
            if (it.hasChildren()) {
                for ((index, category) in it.children.withIndex()) {
                    if (category.id == categoryId) {
                        setParentTagViewUnSelectUI(selectedParentTag)
                        showChildTags(it)
                        // The child selection is posted to run later, and the index check keeps it
                        // within the row's current childCount at that time.
                        childContainer?.post {
                            if (index < childContainer!!.childCount)
                                selectChildTag(childContainer!!.getChildAt(index) as RoundTextView)
                        }
                        break
                    }
                }
            }
        }


    }

    fun setSelectListener(listener: CategorySelectListener?) {
        mListener = listener
    }

}
