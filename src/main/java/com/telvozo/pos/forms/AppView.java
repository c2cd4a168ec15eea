package com.telvozo.pos.forms;

/**
 * The host program's view of the application, which it hands to the popup.
 */
public interface AppView {

    /**
     * Returns the bean whose class name is given, e.g. "com.telvozo.pos.forms.DataLogicSales".
     */
    Object getBean(String beanfactory);
}
