/*
 * A preference picker that shows hot tags in a three-column grid through a Refusal adapter, with
 * the tags the user already has marked ahead of time. setPreferenceTag fills the grid. Confirm
 * collects the hot tags whose isSelected flag is set and passes them to confirmClickListener. The
 * hotTags list given to the adapter is the same one read at confirm time. Before setPreferenceTag
 * runs, hotTags is empty and confirm reports an empty list.
 */
package com.meta.ui.widget

import drawable.DrawableUtil
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.lanvalix.novelverse.databinding.LayoutPreferenceSettingBinding
import com.github.landerix.model.PreferenceTagBean
import com.star.saganovel.R
import com.star.saganovel.adapter.Refusal

class PreferenceSettingView :LinearLayout{

    private val binding : LayoutPreferenceSettingBinding;

    /**
     * This list is replaced by setPreferenceTag and read when confirm is tapped.
     */
    private var hotTags : List<PreferenceTagBean.HotTagBean>;

    private var adapter : Refusal ?= null;

    var confirmClickListener : ConfirmClickListener ?= null;

    constructor(context: Context, attributeSet : AttributeSet): super(context, attributeSet){
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_preference_setting,
                this,
                true
        )

        hotTags = ArrayList()

        binding.rvTags.layoutManager = GridLayoutManager(context, 3)


        binding.btnConfirm.setOnClickListener{
            confirmClickListener?.onConfirm(getSelectTags())
        }

    }

    /**
     * Only tag_id and tag_name are copied from each selected hot tag, in hotTags order.
     */
    private fun getSelectTags() : MutableList<PreferenceTagBean.TagBean> {
        val selectTags : MutableList<PreferenceTagBean.TagBean> = ArrayList();
        if(hotTags.isNotEmpty()){
            for(item in hotTags){
                if(item.isSelected){
                    val tagBean = PreferenceTagBean.TagBean()
                    tagBean.tag_id = item.tag_id
                    tagBean.tag_name = item.tag_name
                    selectTags.add(tagBean)
                }
            }
        }
        return selectTags
    }

    /**
     * The button is enabled only when isCanClick is true. It gets a DrawableUtil round drawable in
     * the accent color when enabled and in color_mix_accent_070 when not.
     */
    private fun setConfirmButtonBg(isCanClick : Boolean){
        val buttonBg : Drawable?;
        if(isCanClick){
            buttonBg = DrawableUtil.createRoundDrawable(context, 30, R.color.colorAccent)
        }
        else{
            buttonBg = DrawableUtil.createRoundDrawable(context, 30, R.color.color_mix_accent_070)
        }
        binding.btnConfirm.background = buttonBg
        binding.btnConfirm.isEnabled = isCanClick
    }

    fun setPreferenceTag(preferenceTagBean: PreferenceTagBean?){
        var selectTagIds : MutableList<Int>;
        if(preferenceTagBean != null){
            var userTags = preferenceTagBean.userTags
            var tags = userTags?.tags
            // The bean's hot tag list replaces the current one.
            hotTags = preferenceTagBean.hotTags
            if(tags != null && tags.isNotEmpty()){
                selectTagIds = ArrayList()
                for(item in tags){
                    selectTagIds.add(item.tag_id)
                }
                // The flags are rewritten only when the user has tags. For example, user ids [3,
                // 7] and hot ids [1, 3, 5] give false, true, false. With no user tags, the flags
                // stay as delivered.
                if(selectTagIds.isNotEmpty())
                if(hotTags.isNotEmpty()){
                    hotTags.forEachIndexed { index, hotTagBean ->
                        hotTags[index].isSelected = selectTagIds.contains(hotTagBean.tag_id)
                    }
                }
            }
            // Each call with a non-null bean builds a new adapter. A null bean keeps the old
            // adapter and tags.
            adapter = Refusal(R.layout.item_preference_tag, context, hotTags)
            binding.rvTags.adapter = adapter
        }
        adapter?.selectionListener = object : Refusal.OnSelectionListener {
            override fun onSelectionChanged(isRfusal: Boolean) {
            }
        }
    }

    interface ConfirmClickListener{

        fun onConfirm(tags : List<PreferenceTagBean.TagBean>)

    }
}
