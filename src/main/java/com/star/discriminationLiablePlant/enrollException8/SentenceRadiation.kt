/*
 * RecyclerView adapter for note rows. Each row shows the note text after the pp_me string, the
 * logged-in user's avatar, and a delete button. Clicks on that button go to the single
 * OnDeleteListener set by setDeleteListener.
 */
package com.star.discriminationLiablePlant.enrollException8

import android.widget.ImageView
import app.glide.ImageLoader
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.reader.UserNote
import com.star.saganovel.R
import login.LoginManager2
import com.baidu.baselibrary.util.AppContext

internal class SentenceRadiation : BaseQuickAdapter<UserNote, BaseViewHolder>
    (R.layout.item_my_note_popup) {

    private var mOnDeleteListener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun onDelete(position: Int, note: UserNote)
    }


    override fun convert(holder: BaseViewHolder?, item: UserNote?) {
        if (holder == null || item == null) return
        val ivUserAvatar = holder.getView(R.id.iv_user_avatar) as ImageView
        holder.setText(R.id.tv_note, AppContext.getString(R.string.pp_me) + item.note)
        // The avatar is only loaded for a logged-in user. Otherwise the image view is left
        // untouched here.
        if (LoginManager2.getInstance().isLoggedIn) {
            ImageLoader.loadImage(ivUserAvatar, LoginManager2.getInstance().user.avatar)
        }
        val bt = holder.getView<android.view.View>(R.id.iv_delete)
        bt.setOnClickListener {
            // The position is read when the click happens, not when the row is bound. This keeps
            // it current after items move. It can be RecyclerView.NO_POSITION (-1) for a row no
            // longer attached to the adapter.
            mOnDeleteListener?.onDelete(holder.adapterPosition, item)
        }
    }


    fun setDeleteListener(listener: OnDeleteListener) {
        mOnDeleteListener = listener
    }

}
