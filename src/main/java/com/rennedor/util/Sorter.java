/*
 * Stable top-down merge sort of a Vector, ordered by the subclass's compare; sort allocates a
 * scratch vector of the same size.
 */
package com.rennedor.util;

import java.util.Vector;

public abstract class Sorter {
    public abstract int compare(Object item1, Object item2);
    
    private static void mergeSort(Vector vec, Vector scratch, int low,
        int high, Sorter comparator) {
        // Ranges are half-open [low, high), so a range of one element is already sorted.
        int size = high - low;
        if(size <= 1) return;
        int half = low + (high - low) / 2;
        mergeSort(vec, scratch, low, half, comparator);
        mergeSort(vec, scratch, half, high, comparator);
        for(int i=low, left=low, right=half; i < high; i++) {
            // Taking the left item when compare(right, left) >= 0 keeps equal items in their
            // original order.
            if(left==half)
                scratch.setElementAt(vec.elementAt(right++), i);
            else if(right==high || comparator.compare(vec.elementAt(right), vec.elementAt(left)) >= 0)
                scratch.setElementAt(vec.elementAt(left++), i);
            else
                scratch.setElementAt(vec.elementAt(right++), i);
        }
        for(int i=low; i < high; i++) {
            vec.setElementAt(scratch.elementAt(i), i);
        }
    }
    
    public final void sort(Vector vec) {
        int size = vec.size();
        Vector ba = new Vector(size);
        // setSize fills the scratch with nulls so setElementAt can write to any index.
        ba.setSize(size);
        mergeSort(vec, ba, 0, size, this);
    }
}
