package data;

import java.util.ArrayList;
import java.util.List;

import model.Banner;
import model.TransactionItem;
import s5.NoticeModel;

/** What the last replies gave, shared between the requests and the screens. */
public class AppData {

    /**
     * The requests clear and refill these lists in place, so anyone holding a list sees the new
     * content.
     */
    public static List<NoticeModel> notices = new ArrayList<>();
    public static List<Banner> banners = new ArrayList<>();
    public static List<TransactionItem> recentTransactions = new ArrayList<>();
}
