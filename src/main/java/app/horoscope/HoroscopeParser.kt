/*
 * Fetches game pages from a configurable site and pulls plain text out of their HTML with Jsoup.
 * Each suspend function does its network work on Dispatchers.IO. Compatibility and the daily card
 * use GET requests and fixed element positions, and let any failure reach the caller. Cookie and
 * pearl POST a random form value and turn any exception into a fixed error string.
 */
package app.horoscope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

object HoroscopeParser {
    /** The site's address; runs and tests point it at a stand-in on 127.0.0.1. */
    var site = "https://www.horoscope.com"

    /**
     * The sign numbers go into the query unchecked; for example, 1 and 5 give
     * alphastring=1&PartnerZodiacSignSelector_alphastring=5.
     */
    suspend fun getCompatibility(sign1: Int, sign2: Int): String {
        val url =
            "$site/us/games/compatibility/game-love-compatibility.aspx?ZodiacSignSelector_alphastring=" +
                sign1 +
                "&PartnerZodiacSignSelector_alphastring=" +
                sign2

        val article = withContext(Dispatchers.IO) { Jsoup.connect(url).get() }
        // This picks the third child of the third child of the first main element; if the layout
        // differs, the index lookup throws.
        val compatibilityTextElement =
            article
                .select("main[role=main]")[0]
                .children()[2]
                .children()[2]

        return compatibilityTextElement.text()
    }

    /**
     * https://www.horoscope.com/us/games/divination/game-fortune-cookie.aspx
     */
    suspend fun getCookie(): String {
        return withContext(Dispatchers.IO) {
            try {
                val url = URL("$site/us/games/divination/game-fortune-cookie.aspx")
                val client = url.openConnection() as HttpURLConnection
                client.run {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                }

                // Random.nextInt(67) yields 0 through 66.
                val params = "UniqueID=" + Random.nextInt(67).toString()

                // The form body is written and closed before the response stream is opened.
                client.outputStream.use { it.write(params.toByteArray()) }

                client.inputStream.use {
                    val article = Jsoup.parse(
                        it,
                        "UTF-8",
                        "$site/us/games/divination/game-fortune-cookie.aspx"
                    )

                    // The text of all matching divs is joined; if none match, this returns an
                    // empty string rather than the error message.
                    article.select("div.love-cookie-result").text()
                }
            } catch (e: Exception) {
                "Error occurred. Try again"
            }
        }
    }

    /**
     * https://www.horoscope.com/us/games/divination/game-shell-oracle.aspx
     */
    suspend fun getPearl(): String {
        return withContext(Dispatchers.IO) {
            try {
                val url = URL("$site/us/games/divination/game-shell-oracle.aspx")
                val client = url.openConnection() as HttpURLConnection
                client.run {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                }

                // This follows the same scheme as getCookie, with values 0 through 36.
                val params = "UniqueID=" + Random.nextInt(37).toString()

                client.outputStream.use { it.write(params.toByteArray()) }

                client.inputStream.use { stream ->
                    val article =
                        Jsoup.parse(
                            stream,
                            "UTF-8",
                            "$site/us/games/divination/game-shell-oracle.aspx"
                        )

                    article.select("div.shell-oracle").text()
                }
            } catch (e: Exception) {
                "Error occurred. Try again"
            }
        }
    }

    /**
     * https://www.horoscope.com/us/index.aspx
     */
    suspend fun getTodayCard(): NamedMeaning {
        val article = withContext(Dispatchers.IO) { Jsoup.connect("$site/us/index.aspx").get() }
        // The raw href is passed straight to Jsoup.connect, so it must be an absolute URL.
        val link =
            article
                .select("div.module-card-of-day")[0]
                .children()[1]
                .child(3)
                .attr("href")

        val doc = withContext(Dispatchers.IO) { Jsoup.connect(link).get() }
        val cardBlock =
            doc
                .select("div.flex-start")[0]
                .child(1)

        // The name and meaning come from the first and second children of the block.
        val cardName = cardBlock.child(0).child(0).text()
        val cardMeaningText = cardBlock.child(1).text()

        return NamedMeaning(cardName, cardMeaningText)
    }
}
