/*
 * Shows the boarding points, and the dropping points when any were passed in, as tabs, and moves
 * on to CustomerDetailsActivity. The lists come from the launching intent and are shown by
 * BoardingFragment and DroppingFragment. When the user picks an item, a fragment calls one of the
 * two onListFragmentInteraction overloads, which stores the chosen object and its time, address
 * and contact in the fields below. The Done button reads those fields and forwards them together
 * with the bus, seat and fare extras it received. Only a boarding point is required to continue.
 */
package com.NorleLia.BusNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.NorleLia.Adapter.ViewPagerAdapter;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSearchBusResponseBean;
import com.NorleLia.BusNew.fragment.BoardingFragment;
import com.NorleLia.BusNew.fragment.DroppingFragment;
import com.NorleLia.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PickupandDropActivity extends AppCompatActivity implements BoardingFragment.OnListFragmentInteractionListener, DroppingFragment.OnListFragmentInteractionListener {
    private static final String TAG = "PickupandDropActivity";
    TabLayout pickDropTab;
    ViewPager pager;

    ViewPagerAdapter adapter;
    Button btn_done;
    /**
     * Stays null until the user picks a boarding point. The Done button checks it to decide
     * whether to continue or to show a prompt.
     */
    GetSearchBusResponseBean.DataDTO.BoardingTimesDTO boardingPoints = null;
    GetSearchBusResponseBean.DataDTO.DroppingTimesDTO droppingPoints = null;

    /**
     * These strings start empty. If the user never picks a dropping point, the dropping strings
     * reach CustomerDetailsActivity as empty strings, and droppingPoints reaches it as null.
     */
    String boardingPointsTime = "";
    String boardingPointsAddress = "";
    String boardingPointsContact = "";
    String droppingPointsTime = "";
    String droppingPointsAddress = "";
    String droppingPointsContact = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.new_bus_activity_pickupand_drop_new);
        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        TextView txtTitle = toolbar.findViewById (R.id.txtTitle);
        TextView txtSubTitle = toolbar.findViewById (R.id.txtSubTitle);
        txtTitle.setText (getIntent ().getStringExtra ("TransportName"));
        txtSubTitle.setText (getIntent ().getStringExtra ("BusName"));
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        pager = findViewById (R.id.pager);
        pickDropTab = findViewById (R.id.pickDropTab);
        btn_done = findViewById (R.id.btn_done);

        setupViewPager (pager);
        pickDropTab.setupWithViewPager (pager);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(boardingPoints!=null){
                    Intent intent = new Intent(PickupandDropActivity.this,CustomerDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Boarding_point",boardingPoints);
                    intent.putExtra("Boarding_pointTime",boardingPointsTime);
                    intent.putExtra("Boarding_pointContact",boardingPointsContact);
                    intent.putExtra("Boarding_pointAddress",boardingPointsAddress);
                    intent.putExtra("Dropping_point",droppingPoints);
                    intent.putExtra("Dropping_pointTime",droppingPointsTime);
                    intent.putExtra("Dropping_pointAddress",droppingPointsAddress);
                    intent.putExtra("Dropping_pointContact",droppingPointsContact);
                    // The bus, seat and fare extras are read from this activity's own launching
                    // intent and forwarded unchanged. totalFare becomes 0 if the caller did not
                    // supply it.
                    intent.putExtra("busModel", getIntent ().getSerializableExtra("busModel"));
                    intent.putExtra("Selected_seats",getIntent ().getSerializableExtra("Selected_seats"));
                    intent.putExtra("totalFare",getIntent ().getDoubleExtra("totalFare",0));

                    startActivity (intent);
                }
                else {
                    showSnackBar ("Select Boarding Point");
                }
            }
        });
    }

    /**
     * The boarding tab is always added first, at index 0. The dropping tab is added only when a
     * "Dropping_points" extra is present, so the pager holds either one or two pages.
     */
    private void setupViewPager(ViewPager pager) {
        adapter = new ViewPagerAdapter (getSupportFragmentManager ());
        Fragment boardingFragment = BoardingFragment.newInstance (1,getIntent ().getSerializableExtra("Boarding_points"));
        adapter.addFragment (boardingFragment, "Boarding Points");
        if(getIntent ().getSerializableExtra ("Dropping_points")!=null){
            Fragment droppingFragment = DroppingFragment.newInstance (1,getIntent ().getSerializableExtra("Dropping_points"));
            adapter.addFragment (droppingFragment, "Dropping Points");

        }

        this.pager.setAdapter (adapter);
    }

    @Override
    public void onListFragmentInteraction(GetSearchBusResponseBean.DataDTO.BoardingTimesDTO item){
        // This runs when a boarding item is picked. It records the choice and then switches the
        // pager to page 1, the dropping tab, so the user can choose the next point. If there is no
        // dropping tab, ViewPager keeps the index within the page count and the view stays on the
        // boarding tab.
        boardingPoints =item;
        boardingPointsAddress = item.getAddress ();
        boardingPointsContact = item.getContactNumber ();
        boardingPointsTime = item.getTime ();
        pager.setCurrentItem (1);
    }
    @Override
    public void onListFragmentInteraction(GetSearchBusResponseBean.DataDTO.DroppingTimesDTO item){
        // Picking another dropping item overwrites the previous choice. The page does not change,
        // so the user continues by pressing Done.
        droppingPoints = item;
        droppingPointsAddress = item.getAddress ();
        droppingPointsContact = item.getContactNumber ();
        droppingPointsTime = item.getTime ();
    }

    private void showSnackBar(String s) {
        Snackbar.make (findViewById (R.id.toolbar), s, Snackbar.LENGTH_SHORT).show ();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent (PickupandDropActivity.this, MainActivity.class);
        startActivity (intent);
        finish ();
    }

}
