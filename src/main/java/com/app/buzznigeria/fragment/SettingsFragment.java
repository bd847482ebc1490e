/*
 * Settings screen that reads and writes one boolean, "isNotificationEnabled", in the private
 * "MyPref" preferences and mirrors it on a switch. onCreateView sets the switch from the stored
 * value before it attaches the listener, so that first setChecked neither writes back nor shows a
 * toast. Each later change commits the new value and shows a toast.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.utility.Common;

/**
 * Fragment is named as SettingsFragment for Breaking news notification in this app. It toggles a
 * stored flag that switches breaking-news notifications on or off; the title bar views belong to
 * the host activity.
 **/
public class SettingsFragment extends Fragment {
    ImageView iconApp;
    TextView txtTitle;
    SwitchCompat toggle;

    private Context ctx;
    SharedPreferences prefs;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ctx = getActivity();

        prefs = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Looked up in the activity's layout rather than in the inflated view, so the host
        // activity's views must already exist when this runs.
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);

        toggle = (SwitchCompat) view.findViewById(R.id.btnswitch);

        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Settings");

        // With no stored value the default true applies, so notifications start out enabled.
        if (prefs.getBoolean("isNotificationEnabled", true))
            toggle.setChecked(true);
        else
            toggle.setChecked(false);

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // commit() writes synchronously, so the value is stored before the toast
                    // appears.
                    prefs.edit().putBoolean("isNotificationEnabled", true).commit();
                    Common.showToast(ctx, "Breaking news notification enabled.");
                } else {
                    prefs.edit().putBoolean("isNotificationEnabled", false).commit();
                    toggle.setChecked(false);
                    Common.showToast(ctx, "Breaking news notification disabled.");
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only on first creation, so returning to this screen
        // restores the hidden icon and the "Settings" title.
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setText("Settings");
    }
}
