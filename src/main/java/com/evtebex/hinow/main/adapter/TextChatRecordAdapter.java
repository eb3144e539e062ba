/*
 * Shows a chat log with two kinds of rows, text chat records and speech translations, chosen for
 * each item by its record type. getItemViewType passes that type to onCreateViewHolder, which
 * inflates the matching layout and holder. Text rows forward taps on their failed and loading
 * icons to an OnRecordClickListener. Speech translation rows show or hide their SVGA image
 * depending on whether the record has content yet.
 */
package com.evtebex.hinow.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.MultipleAdapter;
import com.evtebex.hinow.main.bean.chat.TextChatRecord;
import com.evtebex.hinow.main.databinding.ItemSpeechTranslationBinding;
import com.evtebex.hinow.main.databinding.ItemTextChatRecordBinding;

import tv.hinow.mobile.R;

/**
 * @description : 文字聊天记录适配器
 */
public class TextChatRecordAdapter extends MultipleAdapter<TextChatRecord> {

  private OnRecordClickListener listener;

  @Override
  public int getItemViewType(int position) {
    // The record type is used directly as the view type, so only 10 and 20 match a case in
    // onCreateViewHolder.
    return getItems().get(position).getRecordType();
  }

  public void setListener(OnRecordClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewDataBinding binding;
    switch (viewType) {
      case 10: // text chat record
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_text_chat_record,
                parent,
                false);
        return new TextChatViewHolder(binding);
      case 20: // speech translation
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_speech_translation,
                parent,
                false);
        return new SpeechTranslationViewHolder(binding);
      default:
        return null;
    }
  }

  /**
   * Primary is raised from the failed icon and secondary from the loading icon, each with the
   * row's current position and record.
   */
  public interface OnRecordClickListener {
    void onItemPrimaryClick(int position, TextChatRecord record);

    void onItemSecondaryClick(int position, TextChatRecord record);
  }

  private class TextChatViewHolder extends ViewHolder {

    public TextChatViewHolder(ViewDataBinding binding) {
      super(binding);

      ItemTextChatRecordBinding chatRecordBinding = (ItemTextChatRecordBinding) getBinding();

      // The click handlers are set once, when the holder is created. They read the position and
      // item at tap time, so they stay correct after the holder is rebound to another record.
      chatRecordBinding.failedImage.setOnClickListener(
          v -> {
            // If no listener is set, taps are ignored.
            if (listener != null) {
              listener.onItemPrimaryClick(getItemPosition(), getItem());
            }
          });

      chatRecordBinding.loadingImage.setOnClickListener(
          v -> {
            if (listener != null) {
              listener.onItemSecondaryClick(getItemPosition(), getItem());
            }
          });
    }
  }

  private class SpeechTranslationViewHolder extends MultipleAdapter.ViewHolder {

    public SpeechTranslationViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void bind(int position, Object obj) {
      super.bind(position, obj);

      // MultipleAdapter passes the item as Object, so it is cast back to the TextChatRecord held
      // in the list.
      final TextChatRecord item = (TextChatRecord) obj;

      final ItemSpeechTranslationBinding binding = (ItemSpeechTranslationBinding) getBinding();

      // Empty or null content, which TextUtils.isEmpty treats alike, keeps the SVGA image visible;
      // non-empty content hides it.
      if (TextUtils.isEmpty(item.getContent())) {
        if (!binding.svgaImage.a()) {
          binding.svgaImage.b();
        }

        binding.svgaImage.setVisibility(View.VISIBLE);
      } else {
        if (binding.svgaImage.a()) {
          binding.svgaImage.a(true);
        }

        binding.svgaImage.setVisibility(View.GONE);
      }
    }
  }
}
