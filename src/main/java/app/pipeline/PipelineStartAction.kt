package app.pipeline

import app.steps.PipelineStep

/**
 * Lets the identify interceptor finish first, then submits a step of kind 2 to the pipeline.
 */
suspend fun PipelineHost.start() {
  identifyInterceptor.identify()
  // If identify throws, the step below is never submitted.
  pipeline.steps.submit(PipelineStep(2, null))
}
