/*
 * Holds one bookstore module as Gson fills it from JSON and hands it to a multi-type list adapter
 * through getItemType. The adapter picks a layout from the ModuleBean's type code. The DataBean
 * entries in module_data and module_force_data carry the books, and banner_info carries banner
 * entries. DataBean nests a list of its own type, so a ranking entry can hold its books. Nothing
 * here checks or defaults a field: a key missing from the JSON leaves the field null or zero.
 */
package com.github.landerix.model;

import com.fold.recyclyerview.entity.MultiItemEntity;
import com.github.landerix.operation.BannerDataBean;

import java.util.List;

/**
 * Gson model of one bookstore module: its template (module_type_code), its books, the books the
 * server forces into given positions, and for the first module the page's banners.
 */
public class BookStore implements MultiItemEntity {
    /**
     * Null when the JSON has no module object; getItemType then reports view type 0.
     */
    private ModuleBean module;
    /**
     * Books in the order the server sends them; null, not empty, when the key is absent.
     */
    private List<DataBean> module_data;
    /**
     * Kept apart from module_data and never merged into it here. Each entry's force_index names
     * the slot it claims.
     */
    private List<DataBean> module_force_data;
    /**
     * Banner entries are the Parcelable BannerDataBean, so they can be passed on through a Bundle
     * unchanged.
     */
    private List<BannerDataBean> banner_info;
    // The "view all" link of the module.
    private String uri;

    public ModuleBean getModule() {
        return module;
    }

    public void setModule(ModuleBean module) {
        this.module = module;
    }

    /**
     * Returns the stored list itself. Edits made through this getter or getModuleData show in
     * both.
     */
    public List<DataBean> getModule_data() {
        return module_data;
    }

    /**
     * Alias of getModule_data: the same field and no copy.
     */
    public List<DataBean> getModuleData() {
        return module_data;
    }

    public void setModule_data(List<DataBean> module_data) {
        this.module_data = module_data;
    }

    public List<DataBean> getModule_force_data() {
        return module_force_data;
    }

    public void setModule_force_data(List<DataBean> module_force_data) {
        this.module_force_data = module_force_data;
    }

    public List<BannerDataBean> getBanner_info() {
        return banner_info;
    }

    public String getUri() {
        return uri;
    }

    /**
     * The adapter's view type: the module's template code, 0 without a module.
     */
    @Override
    public int getItemType() {
        // A module with module_type_code 24 gives view type 24. A missing module gives 0, so it
        // shares a layout with any template whose code is 0.
        return module == null ? 0 : module.getModule_type_code();
    }

    /**
     * Module header. Every int field is a raw server value that stays 0 when its key is absent.
     */
    public static class ModuleBean {
        private int module_id;
        private int module_type_code;
        private int module_min_show_number;
        private String name;
        /**
         * Int flag as the server sends it. Gson maps a JSON number here, not true or false.
         */
        private int is_dynamic_data;
        private int dynamic_books_num;

        public int getModule_id() {
            return module_id;
        }

        public void setModule_id(int module_id) {
            this.module_id = module_id;
        }

        public int getModule_type_code() {
            return module_type_code;
        }

        public void setModule_type_code(int module_type_code) {
            this.module_type_code = module_type_code;
        }

        public int getModule_min_show_number() {
            return module_min_show_number;
        }

        public void setModule_min_show_number(int module_min_show_number) {
            this.module_min_show_number = module_min_show_number;
        }

        public String getName() {
            return name;
        }

        public int getIs_dynamic_data() {
            return is_dynamic_data;
        }

        public int getDynamic_books_num() {
            return dynamic_books_num;
        }
    }

    /**
     * A book of a module. Ranking modules (type 24) hold a category per entry with its books in
     * book_list.
     */
    public static class DataBean {
        /**
         * book_id and com_book_id are separate string ids, and both are kept as sent.
         */
        private String book_id;
        private String com_book_id;
        private String title;
        private String img;
        private String cover;
        private String intro;
        private String book_category;
        private String book_category_id;
        private String category_name;
        private String create_time;
        private String update_time;
        /**
         * The int fields below stay 0 when their key is missing, so 0 cannot be told apart from
         * absent.
         */
        private int views_count;
        private int finished;
        private int discount;
        private int marketing_type;
        /**
         * Public as well as behind a getter and setter, so callers may write it directly. Gson
         * fills public and private fields alike by reflection.
         */
        public int banner_type;
        public String jump_page;
        /**
         * For entries from module_force_data, the slot the book claims in the module; 0 when the
         * key is absent.
         */
        private int force_index;
        /**
         * Ranking entries carry these two strings. Plain book entries leave them null.
         */
        private String rankings_type;
        private String rankings_title;
        /**
         * Same type as the outer entry, so a ranking's books reuse every DataBean field. Null when
         * the key is absent.
         */
        private List<DataBean> book_list;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getCom_book_id() {
            return com_book_id;
        }

        public void setCom_book_id(String com_book_id) {
            this.com_book_id = com_book_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getBook_category() {
            return book_category;
        }

        public void setBook_category(String book_category) {
            this.book_category = book_category;
        }

        public String getBook_category_id() {
            return book_category_id;
        }

        public void setBook_category_id(String book_category_id) {
            this.book_category_id = book_category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getViews_count() {
            return views_count;
        }

        public int getFinished() {
            return finished;
        }

        public int getDiscount() {
            return discount;
        }

        public int getMarketing_type() {
            return marketing_type;
        }

        public int getBanner_type() {
            return banner_type;
        }

        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        public String getJump_page() {
            return jump_page;
        }

        public void setJump_page(String jump_page) {
            this.jump_page = jump_page;
        }

        public int getForce_index() {
            return force_index;
        }

        public String getRankings_type() {
            return rankings_type;
        }

        public String getRankings_title() {
            return rankings_title;
        }

        public List<DataBean> getBook_list() {
            return book_list;
        }

        public void setBook_list(List<DataBean> book_list) {
            this.book_list = book_list;
        }
    }
}
