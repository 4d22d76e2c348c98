package com.talrivan;

import android.content.Context;
import android.view.View;

import com.talrivan.CustomWidget.CustomLinenarLayout;

public class StaticView {
    /**
     * Children keep array order; padding is 8 dp per side. An empty array gives an empty
     * layout.
     */
    public View getLView(Context context,int orientation, View[] _Views){
        CustomLinenarLayout HeaderLayout = new CustomLinenarLayout(context).set_Orientation(orientation).set_Padding(8,8,8,8).setHeightWrap();
        for(View view : _Views){
            HeaderLayout.addChild(view);
        }
        return HeaderLayout;
    }
}
