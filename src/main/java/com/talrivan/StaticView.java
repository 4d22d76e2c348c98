package com.talrivan;

import android.content.Context;
import android.view.View;

import com.talrivan.CustomWidget.CustomLinenarLayout;
import com.talrivan.utils.BasicActivityOpUtil;

public class StaticView {
    /**
     * Children keep array order; padding is dpToPx(8) per side. An empty array gives an empty
     * layout.
     */
    public View getLView(Context context,int orientation, View[] _Views){
        CustomLinenarLayout HeaderLayout = new CustomLinenarLayout(context).set_Orientation(orientation).set_Padding(BasicActivityOpUtil.dpToPx(8),BasicActivityOpUtil.dpToPx(8),BasicActivityOpUtil.dpToPx(8),BasicActivityOpUtil.dpToPx(8)).setHeightWrap();
        for(View view : _Views){
            HeaderLayout.addChild(view);
        }
        return HeaderLayout;
    }
}
