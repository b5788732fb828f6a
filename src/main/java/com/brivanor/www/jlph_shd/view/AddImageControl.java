package com.brivanor.www.jlph_shd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.BitmapUtils;

import java.util.List;

/**
 * Image slot view. It inflates add_pictures_layout into this frame and keeps references to its
 * image, its add icon and its dele_shop_photo delete icon.
 */
public class AddImageControl extends FrameLayout{
    protected Context context=null;
    protected List<String> lists=null;
    protected ImageView imageView=null;
    protected ImageView dele_shop_photo;
    protected OnRemoveImageSuccessListener listener=null;
    protected View iconView=null;

    /**
     * Every constructor calls this, so each way of creating the view gets the layout, the image,
     * the add icon and the delete icon.
     */
    protected void  init(Context context){
        this.context=context;
        View view= LayoutInflater.from(context).inflate(R.layout.add_pictures_layout,null,false);
        dele_shop_photo=view.findViewById(R.id.dele_shop_photo);
        imageView=view.findViewById(R.id.shop_item_image);
        iconView=view.findViewById(R.id.add_image_icon);
        addView(view);
    }
    public AddImageControl(Context context) {
        super(context);
        init(context);
    }

    public AddImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddImageControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null source shows the add_photo background and the icon, and hides the delete button.
     * Otherwise the image is made visible and loaded by BitmapUtils.
     */
    public void setBitmapSource(Object source){
        if(null==imageView||null==source)
        {
            imageView.setBackgroundResource(R.drawable.add_photo);
            iconView.setVisibility(VISIBLE);
            dele_shop_photo.setVisibility(GONE);
            return;
        }
        imageView.setVisibility(VISIBLE);
        BitmapUtils.setBitmapSource(source,imageView);
        iconView.setVisibility(GONE);
    }

    public interface OnRemoveImageSuccessListener{
        void ImageDele(ImageView view);
    }
    /**
     * True only while imageView is VISIBLE.
     */
    public Boolean getISImage(){
        return imageView.getVisibility()==VISIBLE;
    }
    public OnRemoveImageSuccessListener getListener() {
        return listener;
    }
    public void setListener(OnRemoveImageSuccessListener listener ) {
        this.listener = listener;
    }
}
