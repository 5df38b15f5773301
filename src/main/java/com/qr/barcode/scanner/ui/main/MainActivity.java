/*
 * Hosts every screen and creates the shared repositories, navigation adapter and presenter once in
 * onCreate; the fragments shown here reach them through the getters after casting their activity.
 * The order in onCreate matters: the presenter needs the navigation adapter, catalog and sidebar
 * adapter, the storage repository takes the presenter, and init runs before the sidebar is filled.
 * The activity also acts as the MainView, opening intents and choosers, showing toasts and setting
 * the title and toolbar visibility.
 */
package com.qr.barcode.scanner.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.SidebarAdapter;
import com.qr.barcode.scanner.models.FileUriProvider;
import com.qr.barcode.scanner.models.SidebarItem;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.QrPicturesRepository;
import com.qr.barcode.scanner.repositories.StorageCodeModelRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.views.MainView;

import java.util.ArrayList;

/**
 * The app's only activity: a toolbar, a drawer with the sidebar, and the screen container that
 * NavigationAdapter fills.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private CatalogRepository catalogRepository;
    private NavigationAdapter navigationAdapter;
    private StorageCodeModelRepository storageCodeModelRepository;
    private QrPicturesRepository qrPicturesRepository;
    private SidebarAdapter sidebarAdapter;
    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        // mutate gives this icon its own drawable state, so the white tint doesn't spread to other
        // uses of the same resource.
        toolbar.getNavigationIcon().mutate().setTint(getResources().getColor(R.color.white));
        // false opens the drawer without animation.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START, false));

        catalogRepository = new CatalogRepository(this);
        qrPicturesRepository = new QrPicturesRepository(this);
        navigationAdapter = new NavigationAdapter(this);
        sidebarAdapter = new SidebarAdapter();
        presenter = new MainPresenter(this, navigationAdapter, catalogRepository, sidebarAdapter, new FileUriProvider(this));
        storageCodeModelRepository = new StorageCodeModelRepository(this, presenter);
        presenter.init();

        initSidebar();
        // savedInstanceState is null only on a fresh start, and then the first sidebar entry
        // (scan) opens; after recreation the screen already shown is kept.
        if (savedInstanceState == null) navigationAdapter.openSidebarEntry(0);
    }

    private void initSidebar() {
        // The order of this list fixes the positions passed to openSidebarEntry: 0 scan, 1 create,
        // 2 favorites, 3 my QR, 4 history, 5 settings.
        sidebarAdapter.setItems(new ArrayList<SidebarItem>() {{
            add(new SidebarItem(R.drawable.ic_scan, getString(R.string.scan)));
            add(new SidebarItem(R.drawable.ic_create_qr, getString(R.string.create)));
            add(new SidebarItem(R.drawable.ic_baseline_star_32, getString(R.string.favorites)));
            add(new SidebarItem(R.drawable.ic_my_qr, getString(R.string.my_qr)));
            add(new SidebarItem(R.drawable.ic_history, getString(R.string.history)));
            add(new SidebarItem(R.drawable.ic_settings, getString(R.string.setting)));
        }});
        sidebarAdapter.setClickListener((view, position) -> {
            // The drawer closes without animation before the entry opens.
            drawerLayout.closeDrawer(GravityCompat.START, false);
            navigationAdapter.openSidebarEntry(position);
        });
        RecyclerView sidebar = findViewById(R.id.sidebar);
        sidebar.setLayoutManager(new LinearLayoutManager(this));
        sidebar.setAdapter(sidebarAdapter);
    }

    public CatalogRepository getCatalogRepository() {
        return catalogRepository;
    }

    public NavigationAdapter getNavigationAdapter() {
        return navigationAdapter;
    }

    public StorageCodeModelRepository getStorageCodeModelRepository() {
        return storageCodeModelRepository;
    }

    public QrPicturesRepository getQrPicturesRepository() {
        return qrPicturesRepository;
    }

    public SidebarAdapter getSidebarAdapter() {
        return sidebarAdapter;
    }

    public MainPresenter getPresenter() {
        return presenter;
    }

    /**
     * Returns the activity itself, since it implements MainView.
     */
    public MainView getView() {
        return this;
    }

    /**
     * The toolbar's view of a menu item, to anchor a popup to.
     */
    public View getMenuItemById(int id) {
        // Returns null when no view with that id is inside the toolbar.
        return toolbar.findViewById(id);
    }

    public void updateStatusBarColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it can't parse.
        getWindow().setStatusBarColor(Color.parseColor(color));
    }

    @Override
    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void openIntentChooser(Intent intent, int requestCode) {
        // The request code also serves as the string resource id of the chooser title, so callers
        // must pass a string resource id.
        startActivityForResult(Intent.createChooser(intent, getString(requestCode)), requestCode);
    }

    @Override
    public void setTitle(String text) {
        // The title shows in the toolbar, because the toolbar is the support action bar.
        super.setTitle(text);
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }
}
