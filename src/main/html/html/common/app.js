/* Bridge between the page and the app.
 * The app calls updateAsync.setData({key: value}) (MACommonResourceHtmlActivity.executeJavaScriptFunction);
 * the page calls the app with links "?method=<Logic method>&..." that the app hands to Dispatcher. */
var updateAsync = {
  data: {},
  listeners: [],
  setData: function (obj) {
    for (var key in obj) { updateAsync.data[key] = obj[key]; }
    updateAsync.listeners.forEach(function (listener) { listener(updateAsync.data); });
  },
  onData: function (listener) {
    updateAsync.listeners.push(listener);
    listener(updateAsync.data);
  }
};

function callApp(method, params) {
  var query = 'method=' + encodeURIComponent(method);
  for (var key in (params || {})) {
    query += '&' + encodeURIComponent(key) + '=' + encodeURIComponent(params[key]);
  }
  location.href = 'https://appassets.androidplatform.net/html/?' + query;
}

function showIf(id, visible) {
  var element = document.getElementById(id);
  if (element) { element.style.display = visible ? '' : 'none'; }
}

function setText(id, text) {
  var element = document.getElementById(id);
  if (element) { element.textContent = (text === null || text === undefined) ? '' : text; }
}

/* Native messages are delivered only after the page says it is ready. */
window.addEventListener('load', function () { callApp('informJsReady'); });
