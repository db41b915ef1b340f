/*
 * Home-screen widget provider that gives each widget instance a layout whose button launches the
 * AdventuresOfTaru activity.
 */
package com.evvolia.games.taru;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class evvoliaWidget extends AppWidgetProvider{	
	public void onUpdate(Context context,AppWidgetManager appWidgetManager , int[] appWidgetIds){
		Intent it = new Intent(context, AdventuresOfTaru.class);
		for(int i=0;i<appWidgetIds.length;i++){
			RemoteViews rvs = new RemoteViews(context.getPackageName(), R.layout.widget);//widget layout
			// Every widget uses the same intent and request code 0, so all of them share one
			// launch PendingIntent.
			rvs.setOnClickPendingIntent(R.id.btn, PendingIntent.getActivity(context, 0, it, 0));//click start
			appWidgetManager.updateAppWidget(appWidgetIds[i],rvs);//invalidate
		}
	}
}
