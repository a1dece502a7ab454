package com.util.weight.wheel;

/**
 * The items of a WheelView, taken from an array and shown through toString().
 */
public class ArrayWheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItem(int index) {
        return index < 0 || index >= getItemsCount() || items[index] == null ? "" : items[index].toString();
    }
}
