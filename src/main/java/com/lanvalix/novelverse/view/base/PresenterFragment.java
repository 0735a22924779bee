/*
 * Forwards each fragment lifecycle callback to the presenter, always after the superclass call and
 * only when a presenter exists. The presenter is created lazily in onCreateView through
 * createPresenter and kept when the view is recreated. onDestroyView calls destroyView and release
 * but leaves the field set, while onDestroy calls destroy. State goes out through saveState and
 * comes back in onActivityCreated.
 */
package com.lanvalix.novelverse.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import basepresenter.Presenter;

import baseview.PresenterView;

public abstract class PresenterFragment<P extends Presenter> extends BaseFragment implements PresenterView<P> {

    /**
     * Survives view destruction, so a recreated view reuses the same presenter and createPresenter
     * is not called again.
     */
    protected P presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            // savedInstanceState is null on first creation and is passed on unchanged.
            presenter.restoreState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (presenter == null) {
            // Unchecked cast; if createPresenter returns null, every later forward is skipped and
            // onCreateView tries again next time.
            presenter = (P) createPresenter();
        }
        if (presenter != null) {
            presenter.createView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // destroyView runs before release.
            presenter.destroyView();
            presenter.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.bindView(view, savedInstanceState);
        }
    }
}
