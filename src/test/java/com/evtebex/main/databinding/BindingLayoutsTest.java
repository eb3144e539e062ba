package com.evtebex.main.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.application.FrescoInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/** Every layout that the binding mappers know inflates into its binding class, with each bound view there. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyMappedLayoutInflatesWithItsBoundViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new FrescoInit().initialize(app);
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> faults = new ArrayList<>();
        int checked = 0;
        for (Class<?> mapper : new Class<?>[]{com.evtebex.main.DataBinderMapperImpl.class, com.evtebex.base.DataBinderMapperImpl.class}) {
            Field lookupField = mapper.getDeclaredField(mapper == com.evtebex.main.DataBinderMapperImpl.class ? "layoutIds" : "layoutIndexes");
            lookupField.setAccessible(true);
            SparseIntArray lookup = (SparseIntArray) lookupField.get(null);
            for (int i = 0; i < lookup.size(); i++) {
                int layoutId = lookup.keyAt(i);
                String name = app.getResources().getResourceEntryName(layoutId);
                checked++;
                try {
                    ViewGroup parent = new FrameLayout(inflater.getContext());
                    ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                    for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                        for (Field field : c.getDeclaredFields()) {
                            if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                                field.setAccessible(true);
                                if (field.get(binding) == null) {
                                    faults.add(name + ": view " + field.getName() + " missing");
                                }
                            }
                        }
                    }
                } catch (Exception | LinkageError e) {
                    faults.add(name + ": " + e);
                }
            }
        }
        assertTrue(checked + " layouts, faults:\n" + String.join("\n", faults), faults.isEmpty());
    }
}
