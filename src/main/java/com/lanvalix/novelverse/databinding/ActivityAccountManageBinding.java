/*
 * Base binding of the account manage screen. It holds final typed fields for the avatar, id,
 * nickname and email inputs, the sex and birthday rows with their texts, the save button, and the
 * agreement and delete-account texts. A subclass fills each field once through the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountManageBinding extends ViewDataBinding {
    @NonNull
    public final TextView agreementText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout birthdayLayout;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final TextView deleteAccountText;

    @NonNull
    public final EditText emailEdit;

    @NonNull
    public final TextView idText;

    @NonNull
    public final EditText nicknameEdit;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final LinearLayout sexLayout;

    @NonNull
    public final TextView sexText;

    /**
     * Parameters follow alphabetical field order, not screen order, so a subclass must cast its
     * view slots to match. A wrong order still compiles when types agree, for example swapping
     * birthdayText and idText.
     */
    protected ActivityAccountManageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView agreementText, ImageView avatarImage, LinearLayout birthdayLayout, TextView birthdayText, TextView deleteAccountText, EditText emailEdit, TextView idText, EditText nicknameEdit, TextView saveButton, LinearLayout sexLayout, TextView sexText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementText = agreementText;
        this.avatarImage = avatarImage;
        this.birthdayLayout = birthdayLayout;
        this.birthdayText = birthdayText;
        this.deleteAccountText = deleteAccountText;
        this.emailEdit = emailEdit;
        this.idText = idText;
        this.nicknameEdit = nicknameEdit;
        this.saveButton = saveButton;
        this.sexLayout = sexLayout;
        this.sexText = sexText;
    }
}
