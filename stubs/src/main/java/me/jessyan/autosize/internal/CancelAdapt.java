// Stand-in for AndroidAutoSize's CancelAdapt (not served): marks an activity that keeps the
// system density; nothing here rescales density, so the mark only records the intent.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
