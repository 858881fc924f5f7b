/*
 * Shows a route map screen built on an osmdroid MapView and offers several ways to share it.
 * onCreate sets up the title bar with a share button, configures the map and creates an empty
 * RouteData. Each onStart launches a RouteLoadTask until markLoaded sets the loaded flag, and
 * onStop cancels that task. The share button opens an item dialog handled by ShareOptionListener,
 * and a later activity result with code 9527 calls share with the request code as the share type.
 * The shareDialog field is shared by share, onActivityResult and onDestroy.
 */
package com.norsabex.android.msky.activity.map;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.bean.RouteData;
import com.norsabex.android.msky.bean.RouteSegment;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 航线行程图
 *
 */
public class RouteMap extends AbstractActivity implements View.OnClickListener{

	MapView mapView; 
	RouteData routeData;
	private RouteLoadTask loadTask;
	Map<RouteSegment,Integer> seatCounts;
	/**
	 * Set only through markLoaded; while it is false, every onStart creates and runs a new load
	 * task.
	 */
	boolean loaded;
	ShareDialog shareDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.routemap);
        UserSession.currentActivity = this;
        SystemTitle st = (SystemTitle) findViewById(R.id.routemap_system_title);
		st.showBackButton();
		st.setBackListener(systemBack);
		st.hideRightButton();
		st.requestFocus();
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("航线图");
		st.rightButton.setText("分享");
		st.rightButton.setOnClickListener(this);
		st.rightButton.setVisibility(View.VISIBLE);
        mapView = (MapView) findViewById(R.id.mapview);
        // Tile source, centre and zoom are fixed values applied before any route data is loaded.
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        GeoPoint gp = new GeoPoint(39.901873,116.326655);
        mapView.getController().setCenter(gp);  
        mapView.getController().setZoom(5);  
        routeData = new RouteData();
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(!loaded){
			loadTask = new RouteLoadTask(this);
			loadTask.execute();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the task created in onStart, with interruption allowed, so loading does not
		// continue while the activity is hidden.
		loadTask.cancel(true);
	}
	/**
	 * Picks a share channel by numeric type. Type 4 opens a system chooser with the default share
	 * text, and type 3 opens the SMS composer with that text as the body and no recipient. Types 1
	 * and 2 both build a ShareDialog with null content and mode 2, then call init before share.
	 * Any other type builds a ShareDialog that carries the default text.
	 */
	final void share(int type){
		String shareContent = getResources().getString(R.string.share_default);
		if(4 == type){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, shareContent);
			startActivity(Intent.createChooser(share, "分享"));
		}else if(3 ==type){
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			sendIntent.putExtra("sms_body", shareContent);
			startActivity(sendIntent);
		}else if(1 == type){
			shareDialog = new ShareDialog(this, (String) null, 2);
			shareDialog.init();
			shareDialog.share(type);
		}else if(2 == type){
			shareDialog = new ShareDialog(this, (String) null, 2);
			shareDialog.init();
			shareDialog.share(type);
		}else{
			shareDialog = new ShareDialog(this, shareContent);
			shareDialog.share(type);
		}
	}

	// Captures the map layout as a JPEG, stores it for sharing and opens the mosaic editor
	static void shareMapImage(RouteMap map, int requestCode) {
		LinearLayout layout = (LinearLayout) map.findViewById(R.id.route_map_info_layout);
		layout.setDrawingCacheEnabled(true);
		Bitmap drawingCache = layout.getDrawingCache();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG quality 40 of 100 keeps the byte array, and the Base64 string made from it, small.
		drawingCache.compress(Bitmap.CompressFormat.JPEG, 40, stream);
		byte[] bytes = stream.toByteArray();
		drawingCache.recycle();
		// The image reaches MosaicActivity through the "share_image" preference key, not through
		// the intent; a result code of 9528 clears that key again.
		PreferenceData.putMQCString("share_image", Base64.encodeToString(bytes));
		layout.setDrawingCacheEnabled(false);
		map.startActivityForResult(new Intent(map, MosaicActivity.class), requestCode);
	}

	/**
	 * Lets code outside an instance set its package-private flag, which stops further loads in
	 * onStart; it always returns true.
	 */
	static boolean markLoaded(RouteMap map) {
		map.loaded = true;
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Makes this activity the session's current one again when it returns from the launched
		// activity.
		UserSession.currentActivity = this;
		// Result 9527 continues sharing, with the request code used as the share type; 9528
		// discards the stored image. Any other code is passed to shareDialog, which relies on an
		// earlier share call having created it.
		if (resultCode == 9527){
			share(requestCode);
		} else if (resultCode == 9528){
			PreferenceData.putMQCString("share_image", null);
		} else {
			shareDialog.handleActivityResult(requestCode, resultCode, data);			
		}
	}	
	@Override
	public void onClick(View v) {
		// Only the title bar's right button opens the share options; the options come from the
		// sharedialog_items array.
		if(v.getId() == R.id.systemtitle_button_text){
			new AlertDialog.Builder(RouteMap.this).setItems(R.array.sharedialog_items,
	                 new ShareOptionListener(this))
	        .create().show(); 
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// shareDialog stays null if nothing was shared, so release runs only after share created
		// one.
		if(shareDialog != null){
			shareDialog.release();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
