/*
 * Abstract binding for the send-feedback layout that exposes feedbackContact, feedbackDes,
 * problemTypeGroup and sendFeedbackSubmit as public final fields. A subclass locates the views and
 * passes them in, and the constructor stores them after ViewDataBinding is initialised.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.feedback.FeedbackProblemGroup;

public abstract class ModuleLayoutSendFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final EditText feedbackContact;

    @NonNull
    public final EditText feedbackDes;

    @NonNull
    public final FeedbackProblemGroup problemTypeGroup;

    @NonNull
    public final TextView sendFeedbackSubmit;

    /**
     * The views are stored as given and never reassigned afterwards.
     */
    protected ModuleLayoutSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText feedbackContact, EditText feedbackDes, FeedbackProblemGroup problemTypeGroup, TextView sendFeedbackSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackContact = feedbackContact;
        this.feedbackDes = feedbackDes;
        this.problemTypeGroup = problemTypeGroup;
        this.sendFeedbackSubmit = sendFeedbackSubmit;
    }
}
