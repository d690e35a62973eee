/*
 * Orders name-value pairs by name, then by value when the names are equal, using String natural
 * order. Two pairs compare as 0 only when both their names and their values are equal.
 */
package cn.telvebex.gamebilling.request;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class NVPComparator implements Comparator<NameValuePair> {
    @Override
    public int compare(NameValuePair lhs, NameValuePair rhs) {
        int compareResult = lhs.getName().compareTo(rhs.getName());
        if (compareResult == 0) return lhs.getValue().compareTo(rhs.getValue());
        else return compareResult;
    }
}
