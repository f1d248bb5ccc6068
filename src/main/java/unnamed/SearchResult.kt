package unnamed

/** Reply of RecommendApi.searchArticle; no caller reads a field of it yet. */
class SearchResult
