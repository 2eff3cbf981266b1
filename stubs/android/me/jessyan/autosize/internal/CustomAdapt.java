package me.jessyan.autosize.internal;

/**
 * Stand-in for AutoSize's CustomAdapt (AutoSize is not served): the interface an activity
 * implements to pick its own screen adaptation. Nothing here reads it.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
