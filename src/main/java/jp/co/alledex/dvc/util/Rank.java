/*
 * Member ranks, each with a string id, a rank logo drawable and a main button colour. getRank()
 * reads the member attribute "attribute_opt1" and maps it to a constant, falling back to DEFAULT.
 * getCardImage combines the rank with a Brand to choose the membership card drawable.
 */
package jp.co.alledex.dvc.util;

import android.text.TextUtils;

import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

/**
 * 会員ランク
 */
public enum  Rank {
    SILVER("10", R.drawable.silver, R.color.silver_main_button_color),
    GOLD("20", R.drawable.gold, R.color.gold_main_button_color),
    PLATINUM("30", R.drawable.platinum, R.color.platinum_main_button_color),
    BLACK("40", R.drawable.black, R.color.main_button_color),
    DEFAULT("0", -1, R.color.main_button_color);


    public final String id;
    public final int collectionRankLogo;
    public final int mainButtonColor;

    Rank(String id, int collectionRankLogo, int mainButtonColor) {
        this.id = id;
        this.collectionRankLogo = collectionRankLogo;
        this.mainButtonColor = mainButtonColor;
    }

    /**
     * TextUtils.equals accepts null, so a missing attribute matches no id and gives DEFAULT. For
     * example "20" gives GOLD, and "50" gives DEFAULT.
     */
    private static Rank getRank(String rankId) {
        for (Rank rank : values()) {
            if (TextUtils.equals(rank.id, rankId)) {
                return rank;
            }
        }

        return DEFAULT;
    }

    /**
     * Reads the attribute on every call, so the result follows the latest stored member data.
     */
    public static Rank getRank() {
        String rankId = MemberAttributeManager.getValue("attribute_opt1");
        LogUtil.d("[Rank] rankId: " + rankId);
        return getRank(rankId);
    }

    /**
     * ランクとブランドに応じた会員カード画像を返す.
     * @return 会員カード画像リソース
     */
    public int getCardImage(Brand brand) {
        // A null brand makes this switch throw NullPointerException. Brands other than the three
        // listed always use brand.cardImageRes, and DEFAULT rank does the same under every brand.
        switch (brand) {
            case DOUTOR:
                switch (this) {
                    case SILVER: return R.drawable.doutor_silver;
                    case GOLD: return R.drawable.doutor_gold;
                    case PLATINUM: return R.drawable.doutor_platinum;
                    case BLACK: return R.drawable.doutor_black;
                    case DEFAULT: return brand.cardImageRes;
                    default: return brand.cardImageRes;
                }

            case EXCELSIOR:
                switch (this) {
                    case SILVER: return R.drawable.excel_silver;
                    case GOLD: return R.drawable.excel_gold;
                    case PLATINUM: return R.drawable.excel_platinum;
                    case BLACK: return R.drawable.doutor_black;
                    case DEFAULT: return brand.cardImageRes;
                    default: return brand.cardImageRes;
                }

            // Under this brand every ranked member gets the same black card.
            case BLACK:
                switch (this) {
                    case SILVER: return R.drawable.doutor_black;
                    case GOLD: return R.drawable.doutor_black;
                    case PLATINUM: return R.drawable.doutor_black;
                    case BLACK: return R.drawable.doutor_black;
                    case DEFAULT: return brand.cardImageRes;
                    default: return brand.cardImageRes;
                }

            default:
                return brand.cardImageRes;
        }
    }

    public boolean isDefault() {
        return this == DEFAULT;
    }

    public static String getId() {
        return getRank().id;
    }

    /**
     * True for every constant except DEFAULT, which matches !isDefault(). Adding a rank means
     * deciding on its value in both methods.
     */
    public boolean needSparkle() {
        return this == SILVER || this == GOLD || this == PLATINUM || this == BLACK;
    }
}
