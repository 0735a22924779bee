package com.star.saganovel.adviceCommentDictionaryAcknowledge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Holds the item list as LiveData so observers get the latest list again after configuration
 * changes.
 */
public class AssistantAgency extends ViewModel {
    private final MutableLiveData<List<String>> items = new MutableLiveData<>();

    public LiveData<List<String>> getItems() {
        return items;
    }

    /**
     * setValue must run on the main thread; posting from another thread needs postValue.
     */
    public void setItems(final List<String> items) {
        this.items.setValue(items);
    }

    /**
     * The search's hot words: the search page stores them, the result page shows them when a
     * search finds nothing.
     */
    public LiveData<List<String>> getHotWords() {
        return getItems();
    }

    public void setHotWords(final List<String> words) {
        setItems(words);
    }

}
