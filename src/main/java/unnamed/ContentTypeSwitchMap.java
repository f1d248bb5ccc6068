/*
 * Gives each ArticleKind constant, looked up by its ordinal, a case number from 1 to 3, so a
 * switch can branch on that number.
 */
package unnamed;

// Maps content type ordinals to switch case indexes.
public final class ContentTypeSwitchMap {
    /**
     * The array is sized to the number of ArticleKind constants, and any kind not set below keeps
     * the value 0.
     */
    public static final int[] $SwitchMap$com$zenmeza$common$data$model$Content$Type = new int[com.zenmeza.common.data.model.Article.ArticleKind.values().length];

    static {
        $SwitchMap$com$zenmeza$common$data$model$Content$Type[com.zenmeza.common.data.model.Article.ArticleKind.CommonContent.ordinal()] = 1;
        $SwitchMap$com$zenmeza$common$data$model$Content$Type[com.zenmeza.common.data.model.Article.ArticleKind.Article.ordinal()] = 2;
        $SwitchMap$com$zenmeza$common$data$model$Content$Type[com.zenmeza.common.data.model.Article.ArticleKind.VideoArticle.ordinal()] = 3;
    }
}
