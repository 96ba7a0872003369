/*
 * Sizes a single TextView by the length of its content: short content becomes a square, longer
 * content a fixed-height pill that wraps its width and gets horizontal padding.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 对于单独TextView 或长或短，需要不同样式的情况,控制TextView的长度，超长度的时候，使用较长居中显示，否则；使用正方形显示
 */
public class TextViewLayoutHelper {

    /**
     * 设置最大的TextView包含的字符长度，超过这个长度使用的居中的长样式
     */
    private int maxLength=1;
    private TextView textView;
    private Context context;
    public TextViewLayoutHelper(TextView textView,Context context){
        this.textView=textView;
        this.context=context;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
    /**
     * borderSize and horizontalPadding are in dp and converted to pixels. With the default
     * maxLength of 1 and borderSize 30, "5" becomes a 30dp square with zero padding, while "12"
     * keeps the 30dp height but wraps its width with horizontalPadding on each side.
     */
    public void updateLayout(String content,int borderSize,int horizontalPadding){
      ViewGroup.LayoutParams layoutParams=  textView.getLayoutParams();
        if(content.length()<=maxLength){
            layoutParams.width= DensityUtils.dpToPx(context,borderSize);
            layoutParams.height=DensityUtils.dpToPx(context,borderSize);
            textView.setPadding(0,0,0,0);
            textView.setLayoutParams(layoutParams);
        }else{
            layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height=DensityUtils.dpToPx(context,borderSize);
            int horizontal=DensityUtils.dpToPx(context,horizontalPadding);
            textView.setPadding(horizontal,0,horizontal,0);
        }
    }
}
