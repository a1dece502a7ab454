package com.util.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one text from a list. It tells its onSelectListener the text that comes to
 * the middle row, whether the user moved it there or setSelected(String) did.
 */
public class PickerView extends WheelView {

    private List<String> data = new ArrayList<String>();
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (selectListener != null) {
                    selectListener.onSelect(data.get(newValue));
                }
            }
        });
    }

    /**
     * Shows these texts, the first one selected (the listener is not told).
     */
    public void setData(List<String> list) {
        data = list == null ? new ArrayList<String>() : list;
        setAdapter(new ArrayWheelAdapter<String>(data.toArray(new String[data.size()])));
    }

    /**
     * Moves the text to the middle row; a text that is not in the list changes nothing.
     */
    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
