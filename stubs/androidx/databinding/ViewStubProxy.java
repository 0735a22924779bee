// Stand-in for AndroidX Data Binding (databinding-runtime): ViewStubProxy.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Stands for a ViewStub in a binding; when the stub inflates, its layout is bound too. */
public class ViewStubProxy {

    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private View mRoot;
    private ViewStub.OnInflateListener mOnInflateListener;
    private ViewDataBinding mContainingBinding;

    private final ViewStub.OnInflateListener mProxyListener = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            mRoot = inflated;
            // The library reads the containing binding's component and rebinds that binding
            // without a null check, while this stub also handles a missing containing binding by
            // passing a null component and skipping the rebind.
            DataBindingComponent component = mContainingBinding != null ? mContainingBinding.mBindingComponent : null;
            mViewDataBinding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
            mViewStub = null;
            if (mOnInflateListener != null) {
                mOnInflateListener.onInflate(stub, inflated);
                mOnInflateListener = null;
            }
            if (mContainingBinding != null) {
                mContainingBinding.invalidateAll();
                mContainingBinding.forceExecuteBindings();
            }
        }
    };

    public ViewStubProxy(@NonNull ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(mProxyListener);
    }

    public void setContainingBinding(@NonNull ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public boolean isInflated() {
        return mRoot != null;
    }

    public View getRoot() {
        return mRoot;
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }

    @Nullable
    public ViewStub getViewStub() {
        return mViewStub;
    }

    public void setOnInflateListener(@Nullable ViewStub.OnInflateListener listener) {
        if (mViewStub != null) mOnInflateListener = listener;
    }
}
