/*
 * Shows a menu list of screen rows and routes taps: the Attendance row starts AttendenceA, and any
 * other row starts the drawer activity with the row's name in the "fragname" extra. The rows come
 * from menuRows and the target class from drawerClass. Both can be overridden, so a subclass can
 * change the list and the destination while keeping the click handling.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.aman.GarminApp.Adapter.DrawerAdpter;
import com.garmin.aman.GarminApp.Model.ModelDrawer;
import com.garmin.aman.GarminApp.R;

import java.util.List;

/**
 * The promoters' menu: one row per screen; Attendance opens AttendenceA, the others open the drawer on that screen.
 */
public class ApplicationMenu extends AppCompatActivity {
    private ListView listView;
    private List<ModelDrawer> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_menu);

        listView = (ListView) findViewById(R.id.menuListId);
        // Kept in a field because the click handler looks rows up by position, so it must be the
        // same list the adapter shows.
        rowItems = menuRows();
        listView.setAdapter(new DrawerAdpter(this, R.layout.item_drawer, rowItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String name = rowItems.get(position).getNameTxt();
                // Routing matches on the row's displayed text, so renaming that row changes where
                // a tap leads.
                if (name.equals("Attendance")) {
                    startActivity(new Intent(ApplicationMenu.this, AttendenceA.class));
                } else {
                    Intent intent = new Intent(ApplicationMenu.this, drawerClass());
                    intent.putExtra("fragname", name);
                    startActivity(intent);
                }
            }
        });
    }

    protected List<ModelDrawer> menuRows() {
        return DrawerActivity.rows(DrawerActivity.PROMOTER_ROWS);
    }

    protected Class<?> drawerClass() {
        return DrawerActivity.class;
    }
}
