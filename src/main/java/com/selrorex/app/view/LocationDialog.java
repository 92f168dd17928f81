/*
 * Lets the user pick a VPN location from a list that an injected presenter supplies. onCreate
 * injects the presenter through a Dagger component and calls create(). The views exist only once
 * the dialog is shown, so onShow binds them with ButterKnife, sets the adapter and then attaches
 * this view to the presenter. The presenter then drives showLoading, showLocationList and
 * showAddMoreLocations. Dismiss detaches the view and onDestroy destroys the presenter, so the
 * presenter sees create, attach, detach and destroy in that order. Tapping a row passes the chosen
 * location to the presenter and closes the dialog; navigation requests go to the host context when
 * it is a router.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.Countries;
import com.selrorex.app.Flags;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerLocationViewComponent;
import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.model.application.ILocation;
import com.selrorex.presenter.ILocationPresenter;
import com.selrorex.view.ILocationView;

import javax.inject.Inject;

public final class LocationDialog extends BaseDialog
        implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener, ILocationView, IViewRouter {

    /**
     * Applied both to the fragment and to the AlertDialog builder so the two cancel settings
     * agree.
     */
    private static final boolean CANCELABLE = true;

    @Inject
    protected ILocationPresenter presenter;

    @BindView(R.id.pb_location)
    protected ProgressBar progress;

    @BindView(R.id.lv_locations)
    protected ListView lvLocations;

    @BindView(R.id.btn_add_more_locations)
    protected Button btnAddMoreLocations;

    private final LocationAdapter adapter = new LocationAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(CANCELABLE);
        // Injection has to come before presenter.create(), or presenter is still null. The module
        // receives this dialog, which serves as both ILocationView and IViewRouter.
        DaggerLocationViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .locationViewModule(new LocationViewModule(this))
                .build()
                .inject(this);
        presenter.create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_Location);
        builder.setCancelable(CANCELABLE);
        // String.toUpperCase() with no argument uses the device's default locale.
        builder.setTitle(getString(R.string.select_location).toUpperCase());
        builder.setView(R.layout.view_location);
        // A null listener means Cancel only closes the dialog and notifies no one.
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        // The layout passed to setView becomes real views only when the dialog is shown, so
        // binding waits for onShow.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Binds against the Dialog as the view source. The presenter is attached only after this,
        // so its callbacks find non-null view fields.
        ButterKnife.bind(this, getDialog());
        lvLocations.setAdapter(adapter);
        lvLocations.setOnItemClickListener(this);
        presenter.attachView(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, including the one after a row is picked, so the presenter stops
        // calling into views that are going away.
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current array; the item is read and passed on before the
        // dialog is dismissed.
        presenter.selectLocation(adapter.getItem(position));
        dismiss();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        // While loading, both the list and the add-more button are hidden. showLocationList brings
        // back only the list; the button's visibility is left to showAddMoreLocations.
        lvLocations.setVisibility(View.GONE);
        btnAddMoreLocations.setVisibility(View.GONE);
    }

    @Override
    public void showLocationList(@NonNull ILocation[] data, @Nullable ILocation selected) {
        progress.setVisibility(View.GONE);
        lvLocations.setVisibility(View.VISIBLE);
        adapter.updateData(data, selected);
    }

    @Override
    public void showAddMoreLocations(boolean show) {
        btnAddMoreLocations.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle data) {
        // Forwards only when the host Context implements IViewRouter; otherwise the request is
        // dropped without notice.
        if(getContext() instanceof IViewRouter) {
            ((IViewRouter) getContext()).openView(view, data);
        }
    }

    @OnClick(R.id.btn_add_more_locations)
    public void onAddMoreLocations() {
        presenter.addMoreLocations();
    }

    /**
     * Adapter over a location array plus the currently selected entry. Both stay null until the
     * first updateData call.
     */
    protected static final class LocationAdapter extends BaseAdapter {

        private ILocation[] data;
        private ILocation selected;

        @Override
        public int getCount() {
            // With null data the count is 0, so the list never calls getItem before data arrives.
            return data != null ? data.length : 0;
        }

        @Override
        public ILocation getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not follow an item across updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when the list offers one. The item layout's root must be a
            // CheckedTextView because of the cast below.
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_location_item, parent, false);
            ILocation location = getItem(position);
            CheckedTextView tv = (CheckedTextView) convertView;
            tv.setText(Countries.getName(parent.getResources(), location.getCode()));
            setDrawablesLocationItem(tv, location);
            // The row is checked when its location equals the selected one; with a null selection
            // every row is unchecked.
            tv.setChecked(selected != null && selected.equals(location));
            return convertView;
        }

        private void setDrawablesLocationItem(CheckedTextView checkedTextView, ILocation location) {
            Context context = checkedTextView.getContext();
            // Index 2 of getCompoundDrawables (left, top, right, bottom) is the right-hand
            // drawable from the layout. It is kept while the left one is replaced by the country
            // flag.
            Drawable drawableChoice = checkedTextView.getCompoundDrawables()[2];
            Drawable drawable = ContextCompat.getDrawable(context, Flags.getIcon(location.getCode()));
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, drawableChoice, null);
        }

        /**
         * Stores the array by reference and calls notifyDataSetChanged so the list redraws every
         * row.
         */
        public void updateData(@Nullable ILocation[] data, @Nullable ILocation selected) {
            this.data = data;
            this.selected = selected;
            notifyDataSetChanged();
        }

    }

}
